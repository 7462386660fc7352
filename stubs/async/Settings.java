// Stand-in for the coroutine library's dispatcher settings (only the default is used).
package async;

public final class Settings {
    public static final Settings DEFAULT = new Settings();

    private Settings() { }
}
