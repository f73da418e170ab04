package app.browser.tab

/** Emits a close request to bridge listeners. */
object CloseRequestNotifier : (WebViewJsBridge.BridgeListener) -> Unit {
    override fun invoke(listener: WebViewJsBridge.BridgeListener) {
        // The same close callback reaches every listener, with no webview id.
        listener.onCloseRequested()
    }
}
