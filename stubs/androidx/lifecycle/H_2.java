// Stand-in for the process lifecycle owner: hands on to androidx.lifecycle.ProcessLifecycleOwner.
package androidx.lifecycle;

public final class H_2 {
    public static final H_2 u = new H_2();

    public final x_2 r = new x_2(ProcessLifecycleOwner.get().getLifecycle());
}
