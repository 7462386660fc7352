// Stand-in for the JSON binding library's creator for types it cannot make: throws its message.
package creators;

import objects.ObjectConstructor;

public final class ErrorConstructor implements ObjectConstructor {
    private final String message;

    // kind 2 (interface or abstract class) is the only one the app uses
    public ErrorConstructor(String message, int kind) {
        this.message = message;
    }

    @Override
    public Object construct() {
        throw new IllegalStateException(message);
    }
}
