// Stand-in for the coroutine library's dispatcher that the web manager is given.
package scope;

public class Dispatcher {
}
