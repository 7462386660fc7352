// Stand-in for a code generator's name builder: an accessor prefix and the property it is for.
package naming;

public class NameBuilder {
    private final String prefix;
    private final String name;

    public NameBuilder(String prefix, String name) {
        this.prefix = prefix;
        this.name = name;
    }

    // "get" and "name" give "getName"
    public String buildMethodName() {
        return name.isEmpty() ? prefix : prefix + Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    // "get" and "name" give "get_name"
    public String withPrefix() {
        return prefix + "_" + name;
    }
}
