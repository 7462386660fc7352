// Stand-in for OpenTelemetry's semantic convention keys of the operating system.
package resourceattrs;

import io.opentelemetry.api.common.AttributeKey;

public final class OsAttributes {
    public static final AttributeKey<String> OS_NAME = AttributeKey.stringKey("os.name");
    public static final AttributeKey<String> OS_TYPE = AttributeKey.stringKey("os.type");
    public static final AttributeKey<String> OS_VERSION = AttributeKey.stringKey("os.version");
    public static final AttributeKey<String> OS_DESCRIPTION = AttributeKey.stringKey("os.description");
}
