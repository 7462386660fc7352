/*
 * Forwards only ERROR and ASSERT entries that carry a throwable, and sends the throwable alone;
 * messages, tags and all other entries go nowhere.
 */
package util

import android.util.Log

import com.microsoft.appcenter.crashes.Crashes

import timber.log.Timber

/**
 * Hands errors logged with a throwable to the crash reporter.
 */
class CrashTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority >= Log.ERROR && t != null) {
            Crashes.trackError(t)
        }
    }
}
