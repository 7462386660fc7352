// Stand-in for the Android telemetry agent's configuration.
package rumconfig;

import java.time.Duration;

public final class RumConfig {
    public support.Holder holder;
    public filestore.FileStore storage;
    public Duration timeout;
}
