// Stand-in for the coroutine library's factory of the dispatcher used for network work.
package async;

public final class Networks {
    private Networks() { }

    public static scope.Dispatcher create(Settings settings) {
        return new scope.Dispatcher();
    }
}
