// Stand-in for a Kotlin lambda that hands one value (the SDK, kind 3; the instrumentation, kind 4)
// to each hook it is applied to.
package actions;

import java.util.function.Consumer;

public final class ConsumerAction implements Consumer<Object> {
    private final Object value;

    public ConsumerAction(int kind, Object value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void accept(Object hook) {
        ((Consumer<Object>) hook).accept(value);
    }
}
