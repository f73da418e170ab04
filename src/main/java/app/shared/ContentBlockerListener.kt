package app.shared

/**
 * Told by a SyraniaWebView's content blocker about each request it blocked, with the request's URL.
 */
interface ContentBlockerListener {
    fun onAdBlocked(url: String)

    fun onTrackerBlocked(url: String)
}
