// Stand-in for the JSON binding library's reflection helpers (type canonicalizing, raw types).
package objects;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.List;
import java.util.Objects;

public final class Reflection {
    // a null filter in the list is a setup error, reported before any reflection happens
    public static void checkFilters(List filters) {
        for(Object filter: filters) {
            Objects.requireNonNull(filter, "reflection access filter");
        }
    }

    // a wildcard stands for its upper bound; the JDK's own Type objects already compare by value
    public static Type canonicalize(Type type) {
        Objects.requireNonNull(type);
        // The library rebuilds wildcard, parameterized and array types as its own classes; here a
        // wildcard without lower bounds becomes its upper bound and all else is returned
        // unchanged.
        if(type instanceof WildcardType && ((WildcardType)type).getLowerBounds().length == 0) {
            return canonicalize(((WildcardType)type).getUpperBounds()[0]);
        }
        return type;
    }

    public static Class<?> getRawType(Type type) {
        if(type instanceof Class) {
            return (Class<?>)type;
        }
        if(type instanceof ParameterizedType) {
            return (Class<?>)((ParameterizedType)type).getRawType();
        }
        if(type instanceof GenericArrayType) {
            return Array.newInstance(getRawType(((GenericArrayType)type).getGenericComponentType()), 0).getClass();
        }
        if(type instanceof TypeVariable) {
            return Object.class;
        }
        if(type instanceof WildcardType) {
            return getRawType(((WildcardType)type).getUpperBounds()[0]);
        }
        throw new IllegalArgumentException("Expected a Class, ParameterizedType or GenericArrayType, but <" + type + "> is of type " + (type == null ? "null" : type.getClass().getName()));
    }
}
