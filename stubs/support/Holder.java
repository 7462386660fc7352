// Stand-in for the Android telemetry agent's holder of the attributes added to every span and log.
package support;

import io.opentelemetry.api.common.Attributes;

public final class Holder {
    public Attributes attributes = Attributes.empty();

    public Holder(int kind) { }
}
