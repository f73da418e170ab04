package app.browser.tab

import android.net.http.SslError

/** Provides shared WebView client callbacks for the browser layer. */
interface WebViewClientListener {
    /** Called with the page's touch icon, as its script finds it. */
    fun onTouchIconFound(view: BrowserWebView, url: String, iconUrl: String?)
    /** Called whenever back/forward availability may have changed. */
    fun onNavigationStateChanged(view: BrowserWebView)
    /** Called when the engine updates its visited history (doUpdateVisitedHistory). */
    fun onVisitedHistoryUpdated(view: BrowserWebView, url: String, isReload: Boolean)
    /** Called when page loading progress changes. */
    fun onProgressChanged(view: BrowserWebView, newProgress: Int)
    /** Called when a SSL error occurs. */
    fun onSslError(view: BrowserWebView, error: SslError?)
    /** Called when a new page starts loading. */
    fun onPageStarted(view: BrowserWebView, url: String)
    /** Called when the page's rendered state changes. */
    fun onPageRenderedChanged(view: BrowserWebView, rendered: Boolean)
    /** Called when the page's title is received. */
    fun onReceivedTitle(view: BrowserWebView, title: String)
    /** Called with the page's favicon, as its script finds it. */
    fun onFaviconFound(view: BrowserWebView, url: String, iconUrl: String)
    /** Called when a page finishes loading. */
    fun onPageFinished(view: BrowserWebView, url: String)
    /** Called when the main document reports an error page load. */
    fun onReceivedError(view: BrowserWebView, url: String, errorCode: Int, description: String)

    /**
     * Called when the number of blocked contents on the page changes (0 at page start).
     * Unlike the other callbacks, this takes no view, so the source must be known from context.
     */
    fun onContentBlockCountChanged(count: Int)
}
