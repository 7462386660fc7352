// Stand-in for the crash SDK's log: writes to android.util.Log at or above level (a Log priority).
package logging;

import android.util.Log;

public final class AppLog {
    // like the SDK, silent until the app lowers it
    public static int level = Log.ASSERT;

    public static void error(String tag, String message) {
        if(level <= Log.ERROR) {
            Log.e(tag, message);
        }
    }

    /**
     * Unlike the SDK's, this verbose takes no tag argument.
     */
    public static void verbose(String message) {
        if(level <= Log.VERBOSE) {
            Log.v("AppCenter", message);
        }
    }
}
