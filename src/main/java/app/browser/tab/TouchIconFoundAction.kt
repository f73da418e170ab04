package app.browser.tab

internal class TouchIconFoundAction(
    self: BrowserWebView,
    url: String,
    iconUrl: String?
) : Function1<WebViewClientListener, Unit> {
    private val self: BrowserWebView
    private val url: String
    private val iconUrl: String?

    init {
        this.self = self
        this.url = url
        this.iconUrl = iconUrl
    }

    /**
     * Passes the stored view, page url and icon url to onTouchIconFound of the listener given.
     */
    override fun invoke(it: WebViewClientListener) {
        it.onTouchIconFound(self.selfView, url, iconUrl)
    }
}
