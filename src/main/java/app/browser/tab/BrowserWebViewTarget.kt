package app.browser.tab

/** Captures the hit-test result for a long press. */
data class BrowserWebViewTarget(val linkUrl: String? = null, val imageUrl: String? = null)
