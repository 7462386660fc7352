// Stand-in for the JSON binding library's adapter factory: makes the adapter for a type.
package binding;

import java.lang.reflect.Type;

import adapters.TypeAdapter;

public interface Factory {
    TypeAdapter create(Object owner, Type type, Context context);
}
