// Stand-in for OpenTelemetry's semantic convention keys of the device.
package resourceattrs;

import io.opentelemetry.api.common.AttributeKey;

public final class DeviceAttributes {
    public static final AttributeKey<String> DEVICE_MODEL = AttributeKey.stringKey("device.model.identifier");
    public static final AttributeKey<String> DEVICE_BRAND = AttributeKey.stringKey("device.model.name");
    public static final AttributeKey<String> DEVICE_MANUFACTURER = AttributeKey.stringKey("device.manufacturer");
}
