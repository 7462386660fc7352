// Stand-in for the JSON binding library's collection creators: 12 a LinkedHashSet, 13 a ConcurrentHashMap.
package constructors;

import java.util.LinkedHashSet;
import java.util.concurrent.ConcurrentHashMap;

import objects.ObjectConstructor;

public final class HashSetConstructor implements ObjectConstructor {
    private final int kind;

    public HashSetConstructor(int kind) {
        this.kind = kind;
    }

    @Override
    public Object construct() {
        return kind == 12 ? new LinkedHashSet<>() : new ConcurrentHashMap<>();
    }
}
