// Stand-in for the Android telemetry agent's span processors: the session id (kind 2) or the
// holder's attributes on each span as it starts.
package rum;

import io.opentelemetry.api.common.AttributeKey;
import io.opentelemetry.context.Context;
import io.opentelemetry.sdk.trace.ReadWriteSpan;
import io.opentelemetry.sdk.trace.ReadableSpan;

public final class SpanProcessor implements io.opentelemetry.sdk.trace.SpanProcessor {
    private static final AttributeKey<String> SESSION_ID = AttributeKey.stringKey("session.id");
    private final support.Holder holder;
    private final timeout.TimeoutChecker checker;

    public SpanProcessor(support.Holder holder) {
        this.holder = holder;
        this.checker = null;
    }

    public SpanProcessor(int kind, timeout.TimeoutChecker checker) {
        this.holder = null;
        this.checker = checker;
    }

    @Override
    public void onStart(Context parentContext, ReadWriteSpan span) {
        if (checker != null) {
            span.setAttribute(SESSION_ID, checker.sessionId());
        } else {
            span.setAllAttributes(holder.attributes);
        }
    }

    @Override
    public boolean isStartRequired() { return true; }

    @Override
    public void onEnd(ReadableSpan span) { }

    @Override
    public boolean isEndRequired() { return false; }
}
