/*
 * Sealed contract that every page script implements; each implementation decides for itself
 * whether to run.
 */
package app.web.inject

import app.browser.tab.BrowserWebView

sealed interface PageScript {
    fun inject(webView: BrowserWebView, url: String)
}
