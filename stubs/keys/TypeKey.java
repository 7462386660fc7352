// Stand-in for the YAML library's key of a node constructor: one per Java type, equal by type.
package keys;

public final class TypeKey {
    public static final TypeKey DEFAULT = new TypeKey(Object.class);
    public static final TypeKey LONG = new TypeKey(Long.class);
    public static final TypeKey INT = new TypeKey(Integer.class);
    public static final TypeKey DOUBLE = new TypeKey(Double.class);
    public static final TypeKey CHAR = new TypeKey(Character.class);

    private final Class<?> type;

    public TypeKey(Class<?> type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TypeKey && ((TypeKey)other).type == type;
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
