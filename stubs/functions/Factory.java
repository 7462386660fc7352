// Stand-in for a Kotlin lambda (kind 6) that finds the lifecycle source among the instrumentation's
// services.
package functions;

import java.util.function.Supplier;

public final class Factory implements Supplier<Object> {
    private final hub.Hub hub;

    public Factory(int kind, hub.Hub hub) {
        this.hub = hub;
    }

    @Override
    public Object get() {
        return hub.serviceList.get(screen.LifecycleSource.class);
    }
}
