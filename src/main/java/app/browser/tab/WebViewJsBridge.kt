package app.browser.tab

import android.os.Handler
import android.webkit.JavascriptInterface
import app.startup.UiTask
import app.util.ListenerSet

/**
 * Bridge for JavaScript to communicate with the browser.
 */
class WebViewJsBridge(val handler: Handler) {
    /** Handles lifecycle callbacks from JavaScript. */
    interface BridgeListener {
        fun onFullscreenReady(webviewId: String, enabled: Boolean)
        fun onCloseRequested()
        fun onYouTubeModalOpenChanged(webviewId: String, visible: Boolean)
        fun onYouTubeOverlayVisibilityChanged(webviewId: String, visible: Boolean)
    }

    /**
     * The name passed in identifies this listener set.
     */
    val listeners = ListenerSet<BridgeListener>("BrowserWebViewBridge")

    /** Registers a listener for bridge events. */
    fun addListener(listener: BridgeListener) {
        listeners.listeners.add(listener)
    }

    @JavascriptInterface
    fun jsOnYouTubeModalOpenChanged(token: String, visible: Boolean) {
        // JavaScript calls arrive off the UI thread; each is posted to the handler so listeners
        // run on its thread.
        handler.post(PendingActionRunnable(this, token, visible, 2))
    }


    @JavascriptInterface
    fun jsOnFullscreenReady(token: String, enabled: Boolean) {
        // The final argument picks which listener callback runs (0 overlay visibility, 1 fullscreen
        // ready, any other modal open); each call posts the kind of its own event.
        handler.post(PendingActionRunnable(this, token, enabled, 1))
    }

    @JavascriptInterface
    fun jsOnYouTubeOverlayVisibilityChanged(token: String, visible: Boolean) {
        handler.post(PendingActionRunnable(this, token, visible, 0))
    }
    @JavascriptInterface
    fun jsRequestClose() {
        // A close request has no token and so is not tied to a particular webview.
        handler.post(UiTask(this))
    }
}
