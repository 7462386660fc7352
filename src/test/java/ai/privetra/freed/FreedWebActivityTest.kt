/*
 * Drives FreedWebActivity under Robolectric through a launch helper that optionally grants
 * permissions, optionally gives the network internet capability, and idles the main looper. The
 * component, and with it the WebView, telemetry and preferences, is shared by every activity
 * within one test. Several tests therefore launch twice and check what the second launch does to
 * the first: the earlier span ends, the WebView moves, and the stored prompt time persists.
 */
package ai.privetra.freed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.webkit.PermissionRequest
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleRegistry

import io.opentelemetry.sdk.trace.ReadableSpan

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

import web.AppChromeClient

@RunWith(RobolectricTestRunner::class)
class FreedWebActivityTest {
    /**
     * Robolectric creates a new application for each test, so the shared objects last exactly one
     * test.
     */
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun clearFlags() {
        // System properties outlive the application, so a flag left set here would leak into later
        // tests in the same JVM.
        System.clearProperty("growthbook.features")
    }

    /**
     * grant and online both default to true, so a plain launch() reaches a loaded page; tests pass
     * false to reach the permission gate or the offline notice.
     */
    private fun launch(intent: Intent? = null, grant: Boolean = true, online: Boolean = true): ActivityController<FreedWebActivity> {
        if (grant) shadowOf(app).grantPermissions(*FreedWebActivity.requiredPermissions.toTypedArray())
        if (online) {
            val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            // Only the active network gets the capability; launched without it, the screen shows
            // the offline notice, as offlineShowsTheNoticeAndLoadsNothing checks.
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        }
        // setup runs create, start, postCreate, resume and visible; the idle call that follows
        // lets posted work such as dialogs and page loads run.
        val controller = Robolectric.buildActivity(FreedWebActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    private fun loadedUrl(activity: FreedWebActivity) = shadowOf(activity.webManager.webView).lastLoadedUrl

    private fun shownDialog(): AlertDialog? =
        (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it.isShowing }

    private fun click(dialog: AlertDialog, button: Int) {
        dialog.getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun title(dialog: AlertDialog) = dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()

    @Test
    fun screenOpensWithItsLayoutAndOneOpenSpan() {
        val first = launch().get()
        // The binding's root must be the content frame's first child, meaning the view given to
        // setContentView.
        assertSame(first.binding.root, first.findViewById<View>(android.R.id.content).let { (it as android.view.ViewGroup).getChildAt(0) })
        val firstSpan = first.telemetry.span as ReadableSpan
        assertEquals("FreedWebViewActivity", firstSpan.name)
        assertFalse(firstSpan.hasEnded())

        // The second activity uses the same Telemetry, so its span replaces the first one in the
        // shared field.
        val second = launch().get()
        // The shared telemetry ends the earlier span before the next screen starts its own.
        assertTrue(firstSpan.hasEnded())
        assertFalse((second.telemetry.span as ReadableSpan).hasEnded())
    }

    @Test
    fun permissionGateAsksAndExplainsADenial() {
        // Launched without permissions, the screen asks for them with request code 1 and leaves
        // the WebView unattached.
        val activity = launch(grant = false).get()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(1, request.requestCode)
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        assertNull(activity.webManager.webView.parent)

        // An interrupted request (empty result) counts as a denial.
        activity.onRequestPermissionsResult(1, arrayOf(), intArrayOf())
        val dialog = shownDialog()!!
        assertEquals(app.getString(R.string.no_permissions_title), title(dialog))
        shadowOf(activity).clearNextStartedActivities()
        click(dialog, DialogInterface.BUTTON_POSITIVE)
        // The positive button opens this app's details page in system settings, addressed by
        // package name.
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals(Uri.parse("package:ai.privetra.freed"), settings.data)

        // A denial in the first slot fails the request even though the second result is 0, which
        // is PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED, 0))
        click(shownDialog()!!, DialogInterface.BUTTON_NEGATIVE)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun grantedPermissionSetsUpTheWebView() {
        val activity = launch(grant = false).get()
        // Granting RECORD_AUDIO alone is enough for the WebView to be attached and the home page
        // loaded.
        activity.onRequestPermissionsResult(1, arrayOf(Manifest.permission.RECORD_AUDIO), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertSame(activity.binding.rlContainer, activity.webManager.webView.parent)
        assertEquals("https://portal.service.example", loadedUrl(activity))
    }

    @Test
    fun homePageIsAPortalDeepLinkElseTheFeatureValue() {
        // This flag supplies the home page that every fallback below loads.
        System.setProperty("growthbook.features", """{"mobile_home_page_ios":{"defaultValue":"https://portal.service.example/home"}}""")
        // Each call launches a fresh activity on the shared WebView and returns the URL that
        // activity loaded.
        fun urlFor(link: String?): String? {
            val intent = Intent(app, FreedWebActivity::class.java)
            if (link != null) intent.setAction(Intent.ACTION_VIEW).data = Uri.parse(link)
            val activity = launch(intent).get()
            // The WebView is shared, so the next screen must not skip its URL as already loaded.
            return loadedUrl(activity).also { activity.webManager.currentUrl = null }
        }
        assertEquals("https://portal.service.example/home", urlFor(null))
        assertEquals("https://portal2.service.example/a", urlFor("https://portal2.service.example/a"))
        // An accepted link is loaded exactly as given, path included.
        assertEquals("https://portal.service.example/b", urlFor("https://portal.service.example/b"))
        // Plain http and a foreign host are both refused, so the screen falls back to the home
        // page.
        assertEquals("https://portal.service.example/home", urlFor("http://portal.service.example/c"))
        assertEquals("https://portal.service.example/home", urlFor("https://other.example/d"))
    }

    @Test
    fun webViewIsHostedFollowsLoadingAndIsNotReloaded() {
        val controller = launch()
        val activity = controller.get()
        val webView = activity.webManager.webView
        assertSame(activity.binding.rlContainer, webView.parent)
        assertEquals(View.GONE, activity.binding.tvVersion.visibility)

        shadowOf(webView).webViewClient.onPageStarted(webView, "https://portal.service.example", null)
        // ContentLoadingProgressBar delays both showing and hiding, so a second of looper time
        // passes before visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, activity.binding.pbWeb.visibility)
        shadowOf(webView).webViewClient.onPageFinished(webView, "https://portal.service.example")
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(View.GONE, activity.binding.pbWeb.visibility)

        // Loads a different page by hand, so a reload on restart would show up as a changed URL.
        webView.loadUrl("about:blank")
        // stop detaches the WebView; start must attach it again without loading the page anew.
        controller.stop().start()
        assertEquals("about:blank", loadedUrl(activity))
        assertSame(activity.binding.rlContainer, webView.parent)
    }

    @Test
    fun offlineShowsTheNoticeAndLoadsNothing() {
        val activity = launch(online = false).get()
        assertEquals(View.VISIBLE, activity.binding.tvVersion.visibility)
        assertEquals(View.GONE, activity.binding.pbWeb.visibility)
        // With no internet capability the screen never calls loadUrl, so lastLoadedUrl stays null.
        assertNull(loadedUrl(activity))
    }

    @Test
    fun backWalksWebHistoryThenCloses() {
        val activity = launch().get()
        val webView = shadowOf(activity.webManager.webView)
        // Fakes web history: back steps back one page while history exists, and closes the screen
        // only when none is left.
        webView.setCanGoBack(true)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, webView.goBackInvocations)
        assertFalse(activity.isFinishing)
        webView.setCanGoBack(false)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun batteryPromptShowsWhenFlaggedNotExemptAndDue() {
        System.setProperty("growthbook.features", """{"android-ask-unrestricted-power":{"defaultValue":true}}""")
        // Nothing has been stored yet, so this first launch shows the prompt.
        launch()
        // Dismissed without OK, it comes back at the next start.
        shownDialog()!!.cancel()
        val activity = launch().get()
        val dialog = shownDialog()!!
        assertEquals(app.getString(R.string.battery_optimization_title), title(dialog))
        click(dialog, DialogInterface.BUTTON_POSITIVE)
        // OK stores the current time under this key; the one-minute window allows for the test's
        // own running time.
        val stored = activity.freedPreference.sharedPreferences.getLong("last_time_power_dialog_shown", 0L)
        assertTrue(System.currentTimeMillis() - stored < 60_000)
        // OK also asks the system to exempt the app from battery optimisation.
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(activity).nextStartedActivity.action)

        // Within 7 days of the last OK it stays away.
        ShadowDialog.reset()
        launch()
        assertNull(shownDialog())
    }

    @Test
    fun stopDetachesTheWebViewAndDestroyEndsTheSpan() {
        val controller = launch()
        val activity = controller.get()
        val span = activity.telemetry.span as ReadableSpan
        val observers = (activity.lifecycle as LifecycleRegistry).observerCount
        controller.pause().stop()
        // Stopping detaches the WebView and removes one lifecycle observer, the chrome client.
        assertNull(activity.webManager.webView.parent)
        assertEquals(observers - 1, (activity.lifecycle as LifecycleRegistry).observerCount)
        // back in the foreground the chrome client observes the lifecycle again
        controller.start()
        assertEquals(observers, (activity.lifecycle as LifecycleRegistry).observerCount)
        controller.stop().destroy()
        // Destroy clears the shared span, so trackEvent records nothing until a new screen opens a
        // span.
        assertNull(activity.telemetry.span)
        assertTrue(span.hasEnded())
        assertEquals(listOf("End"), span.toSpanData().events.map { it.name })
    }

    @Test
    fun pageMayCaptureAudioOnly() {
        val granted = mutableListOf<String>()
        var denied = false
        // A fake request that records what is granted or denied, so the test can read the chrome
        // client's choice.
        fun request(vararg resources: String) = object : PermissionRequest() {
            override fun getOrigin(): Uri = Uri.parse("https://portal.service.example")
            override fun getResources() = arrayOf(*resources)
            override fun grant(resources: Array<out String>) { granted += resources }
            override fun deny() { denied = true }
        }
        val chromeClient = launch().get().chromeClient
        // With audio and video both requested, only audio is granted; the video part is dropped
        // rather than denied.
        chromeClient.onPermissionRequest(request(PermissionRequest.RESOURCE_AUDIO_CAPTURE, PermissionRequest.RESOURCE_VIDEO_CAPTURE))
        assertEquals(listOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE), granted)
        // Video alone leaves nothing to grant, so the whole request is denied.
        chromeClient.onPermissionRequest(request(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
        assertTrue(denied)
    }
}
