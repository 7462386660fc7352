// Stand-in for the JSON binding library's EnumSet creator: an empty EnumSet of the element type.
package calls;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;

import objects.ObjectConstructor;

public final class EnumSetFactory implements ObjectConstructor {
    private final Type type;

    // kind 2 (EnumSet) is the only one the app uses
    public EnumSetFactory(int kind, Type type) {
        this.type = type;
    }

    @Override
    public Object construct() {
        if(type instanceof ParameterizedType) {
            Type element = ((ParameterizedType)type).getActualTypeArguments()[0];
            if(element instanceof Class && ((Class<?>)element).isEnum()) {
                return EnumSet.noneOf((Class)element);
            }
        }
        throw new IllegalStateException("Invalid EnumSet type: " + type);
    }
}
