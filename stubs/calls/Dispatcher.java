// Stand-in for an RPC library's dispatcher: the executor that listeners are called on.
package calls;

import java.util.concurrent.Executor;

public class Dispatcher {
    public final Executor executor;

    public Dispatcher(Executor executor) {
        this.executor = executor;
    }
}
