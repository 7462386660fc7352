// Stand-in for the Kotlin runtime's listOf: a read-only list of the given elements.
package collections;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Lists {
    private Lists() { }

    public static List<Object> listOf(Object[] elements) {
        return Collections.unmodifiableList(Arrays.asList(elements.clone()));
    }
}
