// Stand-in for the Android telemetry agent's disk-buffer cache over a file system.
package config;

public final class Cache {
    public Cache(files.FileSystem fileSystem) { }
}
