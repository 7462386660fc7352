// Stand-in for the YAML library's node constructor registered for Double values.
package nodes;

public final class DoubleConstructor {
}
