/*
 * Hosts a WebView held by WebManager, shown only once the required runtime permissions are
 * granted. Each onStart checks those permissions; when they are granted, either there or in the
 * permission result, setupWebView attaches the WebView, binds the loading bar, chooses a URL from
 * a deep link or a feature flag, and installs a back handler. onStop detaches the WebView, so the
 * next start can attach it again. A telemetry span runs from onCreate to onDestroy, and
 * launchBillingFlow looks up a subscription product and opens the purchase sheet for the current
 * account.
 */
package ai.privetra.freed

import ai.privetra.freed.databinding.ActivityWebBinding

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import main.AccountRepository
import app.GrowthBookManager
import main.WebManager

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails

import dagger.hilt.android.AndroidEntryPoint

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

import tracing.Telemetry

import prefs.PreferenceStore as AppPreferences

import web.AppChromeClient

@AndroidEntryPoint
class FreedWebActivity : Hilt_FreedWebActivity() {

    companion object {
        /**
         * POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices ask for
         * audio alone; RECORD_AUDIO stays first, which the result handler relies on.
         */
        val requiredPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        } else {
            listOf(Manifest.permission.RECORD_AUDIO)
        }
    }

    @Inject
    lateinit var webManager: WebManager
    @Inject
    lateinit var telemetry: Telemetry
    @Inject
    lateinit var account: AccountRepository
    @Inject
    lateinit var growthBook: GrowthBookManager
    @Inject
    lateinit var chromeClient: AppChromeClient
    @Inject
    lateinit var billingClient: BillingClient
    @Inject
    lateinit var freedPreference: AppPreferences

    lateinit var binding: ActivityWebBinding
    private var backPressedCallback: OnBackPressedCallback? = null

    /**
     * Queries product details off the main thread, returns quietly when none come back, and
     * otherwise launches the purchase for the first product, using its first offer token and the
     * first account id emitted by the repository.
     */
    suspend fun launchBillingFlow() {
        val productList: List<QueryProductDetailsParams.Product> = listOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductType("subs")
                .build()
        )

        val params = QueryProductDetailsParams.newBuilder()
        params.setProductList(productList)
        val productDetailsResult = withContext(Dispatchers.IO) {
            billingClient.queryProductDetails(params.build())
        }

        val productDetails = productDetailsResult.productDetailsList.firstOrNull() ?: return

        val productDetailsParamsList: List<BillingFlowParams.ProductDetailsParams> = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: "")
                .build()
        )

        val billingFlowParams: BillingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .setObfuscatedAccountId(account.accountId.first())
            .build()

        // Called after withContext has returned, so the purchase sheet starts from the coroutine's
        // original context.
        billingClient.launchBillingFlow(this, billingFlowParams)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWebBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Ends any span still open before the new one replaces it, so a span is not left running
        // after an earlier instance.
        telemetry.span?.end()
        val tracer = telemetry.tracer
        telemetry.span = tracer.spanBuilder("FreedWebViewActivity").startSpan()

        lifecycle.addObserver(chromeClient)
    }

    override fun onDestroy() {
        // Records the end event while the span is still set, then ends and clears it so a later
        // onCreate starts fresh.
        telemetry.trackEvent("End", null)
        telemetry.span?.end()
        telemetry.span = null
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1 -> {
                // Only the first result decides, which is RECORD_AUDIO; an empty array (an
                // interrupted request) counts as a denial.
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle(R.string.no_permissions_title)
                            .setMessage(R.string.no_permissions_description)
                            .setPositiveButton(R.string.continue_) { _, _ ->
                                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + this@FreedWebActivity.packageName)))
                            }
                            .setNegativeButton(R.string.cancel) { dialog, _ ->
                                dialog.cancel()
                                // Cancelling closes the screen, while the positive button opens
                                // the app's settings page and leaves the activity open.
                                finish()
                            }
                            .show()
                } else {
                    // Permission was granted, so the WebView is attached now instead of waiting
                    // for the next onStart.
                    setupWebView()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Observed again after onStop removed it; adding an observer twice has no effect.
        lifecycle.addObserver(chromeClient)
        val isGranted = requiredPermissions.all {
            ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
        }
        if (isGranted) {
            setupWebView()
        } else {
            // Request code 1 is the only code handled in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, requiredPermissions.toTypedArray(), 1)
        }

        // The stored time defaults to 0, so on first use the gap is the whole current epoch time
        // and the check passes. The time is saved only when OK is pressed, so the dialog can
        // appear again at every start until the user accepts it. After that it waits more than 7
        // days.
        if (System.currentTimeMillis() - freedPreference.sharedPreferences.getLong("last_time_power_dialog_shown", 0L) > TimeUnit.DAYS.toMillis(7)) {
            if (growthBook.growthBookSdk.isOn("android-ask-unrestricted-power")) {
                val powerManager = getSystemService(POWER_SERVICE) as PowerManager
                // Already exempt apps see nothing, even when the flag is on.
                if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
                    AlertDialog.Builder(this)
                        .setTitle(R.string.battery_optimization_title)
                        .setMessage(R.string.battery_optimization_description)
                        .setPositiveButton(R.string.ok) { _, _ ->
                            freedPreference.sharedPreferences.edit()
                                .putLong("last_time_power_dialog_shown", System.currentTimeMillis())
                                .apply()
                            startActivity(Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:$packageName")))
                        }
                        .show()

                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // The WebView outlives this activity, so it is taken out of the container here and added
        // again by setupWebView on the next start.
        webManager.webView.run {
            binding.rlContainer.removeView(this)
        }
        lifecycle.removeObserver(chromeClient)
    }

    fun setupWebView() {
        // Runs on each permitted start, and may also run from the permission result, so every step
        // below must tolerate repeats.
        webManager.run {
            webView.webChromeClient = chromeClient

            // setupWebView runs at every start, so the observer of the one before is replaced.
            isLoading.removeObservers(this@FreedWebActivity)
            isLoading.observe(this@FreedWebActivity) { loading ->
                if (loading) binding.pbWeb.show() else binding.pbWeb.hide()
            }

            val containerLayout = binding.rlContainer
            // The WebView may still belong to another container, for example an earlier activity
            // instance; addView throws if a view already has a parent.
            val parent = webView.parent

            // check if webView has parent
            if (parent is ViewGroup) {
                parent.removeView(webView)
            }

            containerLayout.addView(webView)
            // Posting defers focus until the container has laid out the newly added view.
            containerLayout.post { webView.requestFocus() }
        }


        var hasNetwork: Boolean
        val connectivityManager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // From API 29 only the active network's INTERNET capability is checked; a null network or
        // null capabilities counts as offline. Older devices use the deprecated NetworkInfo state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val nw = connectivityManager.activeNetwork
            hasNetwork = nw?.let {
                val networkCapabilities = connectivityManager.getNetworkCapabilities(it)
                if (networkCapabilities == null) false else networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            } ?: false
        } else {
            val nwInfo = connectivityManager.activeNetworkInfo
            hasNetwork = nwInfo?.isConnectedOrConnecting ?: false
        }

        val featureHomeUrlType = "https://portal.service.example"
        // A VIEW intent whose https URL has one of the two accepted hosts wins. Otherwise the flag
        // value is used if it is a String, else the fixed default URL.
        fun checkDeepLink(): String {
            val value = growthBook.growthBookSdk.feature("mobile_home_page_ios").value
            val url = if (value is String) value else featureHomeUrlType
            if (intent?.action == Intent.ACTION_VIEW) {
                val data = intent.data
                if (data?.scheme == "https" && (data.authority == "portal.service.example" || data.authority == "portal2.service.example")) {
                    return data.toString()
                }
            }
            return url
        }

        if (hasNetwork) {
            val url = checkDeepLink()
            webManager.run {
                // Loading only when the URL changed keeps the page and its history across stop and
                // start; currentUrl lives in WebManager, not in this activity.
                if (currentUrl != url) {
                    currentUrl = url
                    webView.loadUrl(url)
                }
            }
            binding.tvVersion.visibility = View.GONE
        } else {
            // Offline, nothing is loaded and the loading bar is hidden. Because currentUrl stays
            // unchanged, the next online start still loads the page.
            binding.tvVersion.visibility = View.VISIBLE
            binding.pbWeb.hide()
        }

        // Likewise the back callback of an earlier call is removed before a new one is added.
        backPressedCallback?.remove()
        // Back moves through the WebView history first and closes the activity only when there is
        // no earlier page.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (webManager.webView.canGoBack()) {
                    webManager.webView.goBack()
                } else {
                    finish()
                }
            }
        }
        // Registered with this activity as lifecycle owner, so the callback is active only while
        // the activity is started.
        onBackPressedDispatcher.addCallback(this, backPressedCallback!!)
    }
}
