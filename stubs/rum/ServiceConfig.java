// Stand-in for the Android telemetry agent's tracer config from its services. None of the services
// here offers the tracer anything, so the builder is returned unchanged.
package rum;

import android.app.Application;

import io.opentelemetry.sdk.trace.SdkTracerProviderBuilder;

import java.util.function.BiFunction;

public final class ServiceConfig implements BiFunction<SdkTracerProviderBuilder, Application, SdkTracerProviderBuilder> {
    public ServiceConfig(services.ServiceList services, int kind) { }

    @Override
    public SdkTracerProviderBuilder apply(SdkTracerProviderBuilder builder, Application application) {
        return builder;
    }
}
