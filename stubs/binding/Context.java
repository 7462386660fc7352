// Stand-in for the JSON binding library's context handed to an adapter factory.
package binding;

public interface Context {
}
