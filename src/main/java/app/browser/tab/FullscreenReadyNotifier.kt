package app.browser.tab

/** Emits fullscreen-ready changes to bridge listeners. */
class FullscreenReadyNotifier(val token: String, val enabled: Boolean) : (WebViewJsBridge.BridgeListener) -> Unit {
    override fun invoke(listener: WebViewJsBridge.BridgeListener) {
        // Passes the token through unchanged as the fullscreen webview id.
        listener.onFullscreenReady(token, enabled)
    }
}
