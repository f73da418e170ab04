package app.browser.tab

import android.net.http.SslError

/** Provides shared WebView client callbacks for the browser layer. */
interface WebViewClientListener {
    /** Called when a new page starts loading. */
    fun onPageStarted(view: BrowserWebView, url: String, referrer: String)
    /** Called when a page finishes loading. */
    fun onPageFinished(view: BrowserWebView)
    /** Called when a navigation is requested. */
    fun onNavigationRequested(view: BrowserWebView, url: String, hasGesture: Boolean)
    /** Called when page loading progress changes. */
    fun onProgressChanged(view: BrowserWebView, newProgress: Int)
    /** Called when a SSL error occurs. */
    fun onSslError(view: BrowserWebView, error: SslError?)
    /** Called whenever the browser requests a new resource. */
    fun onLoadResource(view: BrowserWebView, url: String)
    /** Called after the back/forward history index changes. */
    fun onHistoryUpdated(view: BrowserWebView, isReload: Boolean)
    /** Called when the current URL changes. */
    fun onUrlChanged(view: BrowserWebView, url: String)
    /** Called when the page content for a navigation becomes visible. */
    fun onPageCommitVisible(view: BrowserWebView, url: String, title: String)
    /** Called when the page title changes during loading. */
    fun onPageTitleReceived(view: BrowserWebView, title: String)
    /** Called when the main document reports an error page load. */
    fun onReceivedError(view: BrowserWebView, url: String, errorCode: Int, description: String)

    /**
     * Called when the number of blocked contents on the page changes (0 at page start).
     * Unlike the other callbacks, this takes no view, so the source must be known from context.
     */
    fun onContentBlockCountChanged(count: Int)
}
