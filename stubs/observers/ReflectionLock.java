// Stand-in for the JSON binding library's monitor that guards reflective access.
package observers;

public final class ReflectionLock {
}
