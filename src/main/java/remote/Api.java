package remote;

/** The app's remote API, served by the REST client's proxy; it declares no calls yet. */
public interface Api {
}
