package app.browser.tab

internal class LoadUrlAction(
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
     * Passes the stored view, url and title to onPageCommitVisible of the listener given.
     */
    override fun invoke(it: WebViewClientListener) {
        it.onPageCommitVisible(self.selfView, url, title)
    }
}
