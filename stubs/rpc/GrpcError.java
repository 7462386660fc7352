// Stand-in for an RPC library's status error: a gRPC status code and its message.
package rpc;

public class GrpcError extends Exception {
    public final int code;

    public GrpcError(int code, String message) {
        super(message);
        this.code = code;
    }
}
