// Stand-in for the Android telemetry agent's disk store, and (kind 11) its wrapper of the built SDK.
package filestore;

import io.opentelemetry.sdk.OpenTelemetrySdk;

public final class FileStore {
    /** The storage config, or the SDK for kind 11. */
    public final Object holder;

    public FileStore(app.holder.StorageConfig config) {
        holder = config;
    }

    public FileStore(int kind, OpenTelemetrySdk sdk) {
        holder = sdk;
    }
}
