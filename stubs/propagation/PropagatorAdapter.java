// Stand-in for the Android telemetry agent's propagators: hands out the one text map propagator.
package propagation;

import io.opentelemetry.context.propagation.ContextPropagators;
import io.opentelemetry.context.propagation.TextMapPropagator;

public final class PropagatorAdapter implements ContextPropagators {
    private final TextMapPropagator propagator;

    public PropagatorAdapter(TextMapPropagator propagator) {
        this.propagator = propagator;
    }

    @Override
    public TextMapPropagator getTextMapPropagator() {
        return propagator;
    }
}
