/*
 * Runs every registered page script, in list order, on one web view and URL; each script checks
 * its own conditions and may do nothing.
 */
package app.web.inject

import app.browser.tab.BrowserWebView

object ScriptRegistry {
    val scripts = listOf(
        LocalStoragePolyfill,
        YoutubeLinkFixer,
        YoutubeUnmuteFixer,
        ViewportFixer,
        YoutubeAdBlockScript,
    )

    fun inject(webView: BrowserWebView, url: String) {
        scripts.forEach { it.inject(webView, url) }
    }
}
