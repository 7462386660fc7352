// Stand-in for the library type that a kind-1 ServiceFactory wraps.
package ownership;

public interface Owner {
}
