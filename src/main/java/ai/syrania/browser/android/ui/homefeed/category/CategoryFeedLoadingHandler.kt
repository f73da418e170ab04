package ai.syrania.browser.android.ui.homefeed.category

/**
 * CategoryFeedLoadingHandler
 *
 * Forwards a loading flag to the feed fragment's listener, if any
 */
class CategoryFeedLoadingHandler(private val feedFragment: CategoryFeedFragment) :
    Function1<Boolean, Unit> {
    /**
     * When no listener is attached, the flag is dropped silently.
     */
    override fun invoke(value: Boolean) {
        feedFragment.listener?.setLoading(value)
    }
}
