// Stand-in for the Kotlin runtime's lazy value: computed by its supplier on first use, then kept.
package lazy;

import java.util.function.Supplier;

public final class Lazy {
    private Object initializer;
    private Object value;

    public Lazy(Object initializer) {
        this.initializer = initializer;
    }

    public synchronized Object getValue() {
        if (initializer != null) {
            value = ((Supplier<?>) initializer).get();
            initializer = null;
        }
        return value;
    }
}
