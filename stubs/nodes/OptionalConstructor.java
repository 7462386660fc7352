// Stand-in for the YAML library's node constructor for Optional values; it resolves the inner value through its lookup.
package nodes;

import lookup.Lookup;

public final class OptionalConstructor {
    public final Lookup lookup;

    public OptionalConstructor(Lookup lookup) {
        this.lookup = lookup;
    }
}
