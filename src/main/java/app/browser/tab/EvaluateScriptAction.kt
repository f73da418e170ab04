package app.browser.tab

internal class EvaluateScriptAction(
    self: BrowserWebView,
    url: String,
    title: String
) : Function1<WebViewClientListener, Unit> {
    private val self: BrowserWebView
    private val url: String
    private val title: String

    init {
        this.self = self
        this.url = url
        this.title = title
    }

    /**
     * Passes the stored view, url and title to onPageStarted of the listener given.
     */
    override fun invoke(it: WebViewClientListener) {
        it.onPageStarted(self.selfView, url, title)
    }
}
