// Stand-in for the Android telemetry agent's builder state: configs, hooks, resource and settings.
package rum;

import android.app.Application;

import io.opentelemetry.sdk.resources.Resource;

import java.util.List;

public final class RumBuilder {
    public List<Object> tracerConfigs;
    public List<Object> meterConfigs;
    public List<Object> loggerConfigs;
    public List<Object> lifecycleHooks;
    public List<Object> sdkHooks;
    public support.Marker tracerMarker;
    public support.Marker meterMarker;
    public support.Marker propagatorMarker;
    public Application context;
    public TimeoutHandler timeoutHandler;
    public Resource resource;
    public rumconfig.RumConfig config;

    public RumBuilder(int kind) { }
}
