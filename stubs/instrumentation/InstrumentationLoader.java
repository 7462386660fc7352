// Stand-in for the Android telemetry agent's instrumentation loader: keeps the span exporters added
// to it. No instrumentation is loaded here, so its set-up steps have nothing to act on.
package instrumentation;

import io.opentelemetry.sdk.trace.export.SpanExporter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class InstrumentationLoader {
    public final List<SpanExporter> exporters = new CopyOnWriteArrayList<>();

    public void configure(rumconfig.RumConfig config) { }

    public void initialize() { }

    public void finishInit() { }

    public void addExporter(SpanExporter exporter) {
        exporters.add(exporter);
    }
}
