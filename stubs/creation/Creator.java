// Stand-in for the JSON binding library's creators: kind 25 an empty EnumMap, kind 26 a no-arg constructor call.
package creation;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;

import accessors.Accessor;
import objects.ObjectConstructor;

public final class Creator implements ObjectConstructor {
    private final int kind;
    private final Object source;

    public Creator(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Object construct() {
        if(kind == 25) {
            if(source instanceof ParameterizedType) {
                Type key = ((ParameterizedType)source).getActualTypeArguments()[0];
                if(key instanceof Class && ((Class<?>)key).isEnum()) {
                    return new EnumMap((Class)key);
                }
            }
            // A key type that is not an enum gives IllegalStateException here, where Gson throws
            // JsonIOException with this message.
            throw new IllegalStateException("Invalid EnumMap type: " + source);
        }
        Constructor<?> constructor = (Constructor<?>)source;
        try {
            return constructor.newInstance();
        }
        catch(InvocationTargetException e) {
            throw new RuntimeException("Failed to invoke constructor '" + Accessor.toDisplayString(constructor) + "' with no args", e.getCause());
        }
        catch(ReflectiveOperationException e) {
            throw new RuntimeException("Unable to invoke " + Accessor.toDisplayString(constructor), e);
        }
    }
}
