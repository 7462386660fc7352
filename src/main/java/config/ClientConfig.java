package config;

/** The API client's configuration, held by main.Dependencies; it has no settings yet. */
public final class ClientConfig {
    public ClientConfig() { }
}
