// Stand-in for the JSON binding library's collection creators: 13 an ArrayDeque, 14 a TreeMap.
package constructors;

import java.util.ArrayDeque;
import java.util.TreeMap;

import objects.ObjectConstructor;

public final class QueueConstructor implements ObjectConstructor {
    private final int kind;

    public QueueConstructor(int kind) {
        this.kind = kind;
    }

    @Override
    public Object construct() {
        return kind == 13 ? new ArrayDeque<>() : new TreeMap<>();
    }
}
