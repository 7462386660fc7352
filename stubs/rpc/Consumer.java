// Stand-in for an RPC library's error consumer.
package rpc;

public interface Consumer {
    void accept(Throwable error);
}
