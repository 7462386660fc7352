// Stand-in for the Android telemetry agent's services: started once per process.
package services;

import java.util.List;

public final class ServiceList {
    private final List<?> services;
    private boolean started;

    public ServiceList(List<?> services) {
        this.services = services;
    }

    /** Runs each service that has work to start, only on the first call. */
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        for (Object service : services) {
            if (service instanceof Runnable) {
                ((Runnable) service).run();
            }
        }
    }

    /** The first service of the given type, or null. */
    public <T> T get(Class<T> type) {
        for (Object service : services) {
            if (type.isInstance(service)) {
                return type.cast(service);
            }
        }
        return null;
    }
}
