// Stand-in for the JSON binding library's collection creators: 13 an ArrayList, 14 a LinkedHashMap.
package constructors;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import objects.ObjectConstructor;

public final class ArrayListConstructor implements ObjectConstructor {
    private final int kind;

    public ArrayListConstructor(int kind) {
        this.kind = kind;
    }

    @Override
    public Object construct() {
        return kind == 13 ? new ArrayList<>() : new LinkedHashMap<>();
    }
}
