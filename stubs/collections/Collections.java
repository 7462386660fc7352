// Stand-in for the Kotlin runtime's toMutableList: a new list of the iterable's elements.
package collections;

import java.util.ArrayList;
import java.util.List;

public final class Collections {
    private Collections() { }

    public static List<Object> toMutableList(Iterable<?> elements) {
        List<Object> list = new ArrayList<>();
        for (Object element : elements) {
            list.add(element);
        }
        return list;
    }
}
