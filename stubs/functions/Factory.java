// Stand-in for a Kotlin lambda (kind 6) that finds the lifecycle source among the instrumentation's
// services.
package functions;

public final class Factory implements kotlin.jvm.functions.Function0<Object> {
    private final hub.Hub hub;

    public Factory(int kind, hub.Hub hub) {
        this.hub = hub;
    }

    @Override
    public Object invoke() {
        return hub.serviceList.get(screen.LifecycleSource.class);
    }
}
