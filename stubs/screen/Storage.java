// Stand-in for the Android telemetry agent's app-state watcher: tells its handlers when the process
// moves between foreground and background.
package screen;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Storage implements LifecycleEventObserver {
    final List<rum.TimeoutHandler> handlers = new CopyOnWriteArrayList<>();

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START || event == Lifecycle.Event.ON_STOP) {
            for (rum.TimeoutHandler handler : handlers) {
                handler.onLifecycleChange();
            }
        }
    }
}
