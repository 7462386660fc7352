// Stand-in for the process lifecycle's registry: holds androidx.lifecycle's Lifecycle of the process.
package androidx.lifecycle;

public final class x_2 {
    public final Lifecycle lifecycle;

    x_2(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }
}
