// Stand-in for the JSON binding library's type token: a Type with its raw class.
package tokens;

import java.lang.reflect.Type;

import objects.Reflection;

public class TypeToken {
    public final Type type;
    public final Class<?> rawType;

    public TypeToken(Type type) {
        this.type = Reflection.canonicalize(type);
        this.rawType = Reflection.getRawType(this.type);
    }
}
