// Stand-in for the YAML library's node constructor registered for Long values.
package nodes;

public final class LongConstructor {
}
