// Stand-in for an RPC library's delivery task: hands a result (kind 0) or an error (kind 1) to a listener.
package calls;

public class Task implements Runnable {
    private final Listener listener;
    private final Object value;
    private final int kind;

    // source is the listener that queued this task; it is not a call, so none reaches the listener
    public Task(Object source, Listener listener, Object value, int kind) {
        this.listener = listener;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            listener.onError(null, (Throwable) value);
        } else {
            listener.onResult(null, (Result) value);
        }
    }
}
