// Stand-in for the YAML library's default constructor lookup.
package lookup;

public final class DefaultLookup implements Lookup {
}
