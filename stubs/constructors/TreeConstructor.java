// Stand-in for the JSON binding library's collection creators: 12 a TreeSet, 13 a ConcurrentSkipListMap, 14 an insertion-ordered map.
package constructors;

import java.util.LinkedHashMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListMap;

import objects.ObjectConstructor;

public final class TreeConstructor implements ObjectConstructor {
    private final int kind;

    public TreeConstructor(int kind) {
        this.kind = kind;
    }

    @Override
    public Object construct() {
        switch(kind) {
            case 12:
                return new TreeSet<>();
            case 13:
                return new ConcurrentSkipListMap<>();
            default:
                return new LinkedHashMap<>();
        }
    }
}
