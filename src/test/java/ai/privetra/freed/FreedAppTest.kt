/*
 * Checks that starting the application plants the injected CrashTree in Timber, and that only an
 * error carrying a throwable reaches Crashes. Crashes calls are counted through the log lines
 * written under the AppCenter tag.
 */
package ai.privetra.freed

import android.util.Log

import com.microsoft.appcenter.AppCenter

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class FreedAppTest {
    private fun crashesCalls() = ShadowLog.getLogsForTag("AppCenter").count { it.msg.startsWith("Crashes") }

    @Test
    fun startPlantsTheInjectedCrashTreeWhichHandsErrorsToCrashes() {
        val app = RuntimeEnvironment.getApplication() as FreedApp
        assertTrue(Timber.forest().contains(app.crashTree))
        // Trees planted by earlier apps in this JVM would count the same error again.
        Timber.forest().filter { it !== app.crashTree }.forEach { Timber.uproot(it) }
        // Crashes is not started without an app secret; it says so for every error it is given.
        AppCenter.setLogLevel(Log.VERBOSE)
        // A warning with a throwable and an error without one both fall outside CrashTree's rule,
        // so the count stays at 0.
        Timber.w(IllegalStateException("warning"), "not an error")
        Timber.e("no throwable")
        assertEquals(0, crashesCalls())
        Timber.e(IllegalStateException("boom"), "failed")
        // Exactly one: a second planted tree, or a tree that forwards twice, would make the count
        // 2.
        assertEquals(1, crashesCalls())
    }
}
