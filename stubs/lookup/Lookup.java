// Stand-in for the YAML library's constructor lookup handed to node constructors.
package lookup;

public interface Lookup {
}
