// Stand-in for the measurement SDK's script scope passed to each callback.
package scripting;

public interface Scope {
}
