/*
 * Answers every page permission request the same way. When audio capture is among the requested
 * resources it grants that resource alone; otherwise it denies the whole request.
 */
package web

import android.webkit.PermissionRequest
import android.webkit.WebChromeClient

import androidx.lifecycle.LifecycleObserver

/**
 * The web view's chrome client: lets the page capture audio, which the screen holds RECORD_AUDIO for.
 */
class AppChromeClient : WebChromeClient(), LifecycleObserver {
    override fun onPermissionRequest(request: PermissionRequest) {
        if (PermissionRequest.RESOURCE_AUDIO_CAPTURE in request.resources) {
            request.grant(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE))
        } else {
            request.deny()
        }
    }
}
