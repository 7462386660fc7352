// Stand-in for the Android telemetry agent's key of its own version.
package rumattrs;

import io.opentelemetry.api.common.AttributeKey;

public final class ServiceAttributes {
    public static final AttributeKey<String> VERSION = AttributeKey.stringKey("rum.sdk.version");
}
