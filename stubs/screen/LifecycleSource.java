// Stand-in for the Android telemetry agent's app lifecycle service: on start, its watcher follows
// the process lifecycle; bound handlers hear of its changes.
package screen;

import android.os.Handler;
import android.os.Looper;

public final class LifecycleSource implements Runnable {
    private final Storage storage;
    private final androidx.lifecycle.Lifecycle lifecycle;

    public LifecycleSource(Storage storage, androidx.lifecycle.Lifecycle lifecycle) {
        this.storage = storage;
        this.lifecycle = lifecycle;
    }

    /** Lifecycle observers are added on the main thread. */
    @Override
    public void run() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            lifecycle.addObserver(storage);
        } else {
            new Handler(Looper.getMainLooper()).post(this);
        }
    }

    public void bind(rum.TimeoutHandler handler) {
        storage.handlers.add(handler);
    }
}
