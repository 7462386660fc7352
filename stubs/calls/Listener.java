// Stand-in for an RPC library's call listener.
package calls;

public interface Listener {
    void onError(RemoteCall call, Throwable error);

    void onResult(RemoteCall call, Result result);
}
