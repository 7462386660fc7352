// Stand-in for the YAML library's node constructor registered for Uuid values.
package nodes;

public final class UuidConstructor {
}
