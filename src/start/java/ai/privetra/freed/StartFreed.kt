/*
 * Drives the real activity through Robolectric the way the tests do, but takes its choices from
 * system properties and prints the outcome instead of asserting it. The grant choice is applied
 * twice: permissions are granted before the activity is built, and the same answer is given to any
 * request the activity still makes. On the denied path, that second answer is what brings up the
 * explanation dialog.
 */
package ai.privetra.freed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The start command (README): Robolectric, the app's host, creates FreedApp from the manifest and
 * runs FreedWebActivity through create, start and resume, answering the permission request as
 * -Dfreed.permissions says (grant, the default, or deny); -Dfreed.url opens a deep link,
 * -Dfreed.offline=true leaves the network without internet and -Dgrowthbook.features gives the feature flags.
 * It prints what the screen then shows. An example, not a test: the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
class StartFreed {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Any value other than grant counts as a denial.
        val grant = System.getProperty("freed.permissions", "grant") == "grant"
        if (grant) {
            shadowOf(app).grantPermissions(*FreedWebActivity.requiredPermissions.toTypedArray())
        }
        // Only the exact string true leaves the network offline. Otherwise the active network is
        // given the internet capability, so the screen goes on to load.
        if (System.getProperty("freed.offline") != "true") {
            val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        }
        val intent = Intent(app, FreedWebActivity::class.java)
        // Without the property the intent carries no action or data, and the screen falls back to
        // its home page.
        System.getProperty("freed.url")?.let { intent.setAction(Intent.ACTION_VIEW).data = Uri.parse(it) }

        val activity = Robolectric.buildActivity(FreedWebActivity::class.java, intent).setup().get()
        // This is null when the activity made no request; otherwise every requested permission
        // receives the same answer.
        shadowOf(activity).lastRequestedPermission?.let { request ->
            val results = IntArray(request.requestedPermissions.size) {
                if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            }
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
        }
        // Runs queued main-thread work, such as dialogs and page loads triggered by the permission
        // result, before anything is printed.
        shadowOf(Looper.getMainLooper()).idle()

        println("WebView URL: " + shadowOf(activity.webManager.webView).lastLoadedUrl)
        println("pb_web visible: " + (activity.binding.pbWeb.visibility == View.VISIBLE))
        println("tv_version visible: " + (activity.binding.tvVersion.visibility == View.VISIBLE))
        // Only AlertDialogs that are still showing are printed, so a dialog dismissed earlier is
        // left out.
        for (dialog in ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().filter { it.isShowing }) {
            println("Dialog: " + dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text +
                " / " + dialog.findViewById<TextView>(android.R.id.message)?.text)
        }
    }
}
