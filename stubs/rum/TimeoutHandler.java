// Stand-in for the Android telemetry agent's session timeout handler: tracks the last activity.
package rum;

import android.os.SystemClock;

import java.time.Duration;

public final class TimeoutHandler {
    private final long timeoutNanos;
    private long last = SystemClock.elapsedRealtimeNanos();
    private boolean ended;

    public TimeoutHandler(Duration timeout) {
        timeoutNanos = timeout.toNanos();
    }

    /** A move between foreground and background is activity; one after the timeout ends the session. */
    public synchronized void onLifecycleChange() {
        long now = SystemClock.elapsedRealtimeNanos();
        ended |= now - last >= timeoutNanos;
        last = now;
    }

    /** Records a new span as activity; true when the session ended before it. */
    public synchronized boolean activity(long timeoutNanos) {
        long now = SystemClock.elapsedRealtimeNanos();
        boolean out = ended || now - last >= timeoutNanos;
        ended = false;
        last = now;
        return out;
    }
}
