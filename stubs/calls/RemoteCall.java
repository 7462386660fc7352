// Stand-in for an RPC library's call.
package calls;

public interface RemoteCall {
}
