// Stand-in for OpenTelemetry's semantic convention key of the service name.
package serviceattrs;

import io.opentelemetry.api.common.AttributeKey;

public final class ResourceAttributes {
    public static final AttributeKey<String> SERVICE_NAME = AttributeKey.stringKey("service.name");
}
