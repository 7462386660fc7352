// Stand-in for the Android telemetry agent's session checker: a new session id after the timeout.
package timeout;

import java.util.UUID;

public final class TimeoutChecker {
    private final rum.TimeoutHandler handler;
    private final long timeoutNanos;
    private String id;

    public TimeoutChecker(rum.TimeoutHandler handler, long timeoutNanos) {
        this.handler = handler;
        this.timeoutNanos = timeoutNanos;
    }

    public synchronized String sessionId() {
        boolean timedOut = handler.activity(timeoutNanos);
        if (id == null || timedOut) {
            id = UUID.randomUUID().toString().replace("-", "");
        }
        return id;
    }
}
