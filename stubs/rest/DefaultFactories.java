// Stand-in for the REST library's platform defaults: Java 8 types (Optional, CompletableFuture)
// only from API 24, then the call adapter that calls back on the executor.
package rest;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public final class DefaultFactories {
    private final boolean java8Types = Build.VERSION.SDK_INT >= 24;

    public List<DefaultFactory> defaultCallAdapters(MainThreadExecutor executor) {
        List<DefaultFactory> list = new ArrayList<>();
        if (java8Types) list.add(new DefaultFactory(2));
        list.add(new DefaultFactory(3, executor));
        return list;
    }

    public List<DefaultFactory> defaultConverters() {
        List<DefaultFactory> list = new ArrayList<>();
        if (java8Types) list.add(new DefaultFactory(1));
        return list;
    }
}
