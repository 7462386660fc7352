// Stand-in for a multi-role helper class: object creator (kinds 27, 28) and font-load callback.
package dispatch;

import android.graphics.Typeface;

import java.lang.reflect.Field;

import objects.ObjectConstructor;

public class MultiHandler implements ObjectConstructor {
    private final int kind;
    private final Object value;

    public MultiHandler(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    // kind 27 allocates an instance of the class without running a constructor; kind 28 throws its message
    @Override
    public Object construct() {
        if(kind == 28) {
            throw new IllegalStateException((String)value);
        }
        Class<?> type = (Class<?>)value;
        try {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field field = unsafeClass.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return unsafeClass.getMethod("allocateInstance", Class.class).invoke(field.get(null), type);
        }
        catch(Exception e) {
            throw new RuntimeException("Unable to create instance of " + type + "; register an InstanceCreator or a TypeAdapter for this type", e);
        }
    }

    // font callback: a loaded typeface; subclasses act on it
    public void onFontRetrieved(Typeface typeface) {
    }

    // font callback: loading failed with this result code; subclasses act on it
    public void onFontRetrievalFailed(int reason) {
    }
}
