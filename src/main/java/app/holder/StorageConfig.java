/*
 * Plain holder of two public settings that callers assign after construction; the constructor
 * ignores both of its arguments.
 */
package app.holder;

/**
 * Settings of the telemetry disk buffer: how old a file must be before it is read, and its cache.
 */
public final class StorageConfig {
    public long minFileAgeForReadMillis;
    public config.Cache cache;

    public StorageConfig(int kind, boolean flag) { }
}
