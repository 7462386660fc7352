// Stand-in for the JSON binding library's reflection accessor helpers.
package accessors;

import java.lang.reflect.Constructor;

public final class Accessor {
    // "pkg.Name(int, String)"
    public static String toDisplayString(Constructor<?> constructor) {
        StringBuilder builder = new StringBuilder(constructor.getDeclaringClass().getName()).append('(');
        Class<?>[] params = constructor.getParameterTypes();
        for(int i = 0; i < params.length; i++) {
            builder.append(i > 0 ? ", " : "").append(params[i].getSimpleName());
        }
        return builder.append(')').toString();
    }
}
