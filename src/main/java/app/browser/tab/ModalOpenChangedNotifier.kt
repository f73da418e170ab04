package app.browser.tab

/** Emits modal visibility changes to bridge listeners. */
class ModalOpenChangedNotifier(val token: String, val enabled: Boolean) : (WebViewJsBridge.BridgeListener) -> Unit {
    override fun invoke(listener: WebViewJsBridge.BridgeListener) {
        // Passes the token through unchanged as the webview id.
        listener.onYouTubeModalOpenChanged(token, enabled)
    }
}
