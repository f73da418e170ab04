package app.browser.tab

import timber.log.Timber

// Drops a destroyed web view from the pool.
internal class WebViewDestroyRef(self: WebViewPool) : Function1<BrowserWebView, Unit> {
    private val self: WebViewPool

    init {
        this.self = self
    }

    /**
     * Clearing the pool callback after removal leaves the destroyed view with no hook back into
     * this pool.
     */
    override fun invoke(webView: BrowserWebView) {
        Timber.d("WebView is destroyed")
        self.webViews.remove(webView)
        webView.onDestroyForPool = null
    }
}
