// Stand-in for the REST library's built-in factories, told apart by kind: 0 built-in converters,
// 1 Optional converter, 2 CompletableFuture call adapter, 3 call adapter with callbacks on executor.
package rest;

import java.util.concurrent.Executor;

public final class DefaultFactory {
    public final int kind;
    public final Executor executor;

    public DefaultFactory(int kind) { this(kind, null); }

    public DefaultFactory(int kind, Executor executor) {
        this.kind = kind;
        this.executor = executor;
    }
}
