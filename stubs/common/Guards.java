// Stand-in for the utility library's precondition checks.
package common;

public final class Guards {
    private Guards() { }

    public static void requireNonNull(Object value) {
        if (value == null) throw new NullPointerException();
    }
}
