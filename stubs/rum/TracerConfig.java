// Stand-in for the Android telemetry agent's tracer config: adds a processor (kind 0) or a batch
// processor for an exporter (kind 1) to the tracer provider builder.
package rum;

import android.app.Application;

import io.opentelemetry.sdk.trace.SdkTracerProviderBuilder;
import io.opentelemetry.sdk.trace.export.BatchSpanProcessor;
import io.opentelemetry.sdk.trace.export.SpanExporter;

import java.util.function.BiFunction;

public final class TracerConfig implements BiFunction<SdkTracerProviderBuilder, Application, SdkTracerProviderBuilder> {
    private final Object part;
    private final int kind;

    public TracerConfig(Object part, int kind) {
        this.part = part;
        this.kind = kind;
    }

    @Override
    public SdkTracerProviderBuilder apply(SdkTracerProviderBuilder builder, Application application) {
        if (kind == 1) {
            return builder.addSpanProcessor(BatchSpanProcessor.builder((SpanExporter) part).build());
        }
        return builder.addSpanProcessor((io.opentelemetry.sdk.trace.SpanProcessor) part);
    }
}
