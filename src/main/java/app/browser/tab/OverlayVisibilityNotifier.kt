package app.browser.tab

/** Emits overlay visibility changes to bridge listeners. */
class OverlayVisibilityNotifier(val token: String, val enabled: Boolean) : (WebViewJsBridge.BridgeListener) -> Unit {
    override fun invoke(listener: WebViewJsBridge.BridgeListener) {
        // Passes the token through unchanged as the webview id.
        listener.onYouTubeOverlayVisibilityChanged(token, enabled)
    }
}
