// Stand-in for an RPC library's call result.
package calls;

public class Result {
}
