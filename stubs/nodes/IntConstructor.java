// Stand-in for the YAML library's node constructor registered for Int values.
package nodes;

public final class IntConstructor {
}
