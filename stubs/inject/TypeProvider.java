// Stand-in for the injection library's typed provider: an adapter per type and a provided value.
package inject;

import java.lang.reflect.Type;

import adapters.TypeAdapter;

public interface TypeProvider {
    TypeAdapter getAdapter(Type type);

    Object get();
}
