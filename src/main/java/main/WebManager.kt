/*
 * Configures the WebView it is handed once, at construction, and reports page loads through
 * isLoading: onPageStarted sets it to true and onPageFinished sets it to false. WebViewClient
 * callbacks run on the main thread, which LiveData's value setter requires.
 */
package main

import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import prefs.PreferenceStore

import tracing.Telemetry

/**
 * Owns the one WebView of the app, which outlives the screens that show it.
 */
class WebManager(
    context: Context,
    val webView: WebView,
    dispatcher: scope.Dispatcher,
    account: AccountRepository,
    preference: PreferenceStore,
    telemetry: Telemetry
) {
    /**
     * Starts false, so observers see "not loading" until the first page starts.
     */
    private val loading = MutableLiveData(false)

    /** True while a page loads. */
    val isLoading: LiveData<Boolean> = loading

    /** The URL last loaded by the screen. */
    var currentUrl: String? = null

    init {
        // The portal is a web app.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                loading.value = true
            }

            override fun onPageFinished(view: WebView, url: String?) {
                loading.value = false
            }
        }
    }
}
