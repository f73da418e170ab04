package ai.syrania.browser.android.ui.homefeed

/**
 * Listener of feed events.
 */
interface FeedListener {

    /**
     * Change whether this view is loading.
     */
    fun setLoading(isLoading: Boolean)

    /**
     * Open a URL.
     */
    fun openUrl(url: String)

    /**
     * Scroll to top.
     */
    fun onScrollToTop()

    /**
     * Set title.
     */
    fun setTitle(title: String)

    /**
     * Set whether refreshing is enabled.
     */
    fun setRefreshEnabled(enabled: Boolean)

    /**
     * Called when the search bar is tapped, after shortcuts are asked to refresh.
     */
    fun onSearchClick()

}
