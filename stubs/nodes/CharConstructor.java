// Stand-in for the YAML library's node constructor registered for Char values.
package nodes;

public final class CharConstructor {
}
