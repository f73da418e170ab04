package ai.syrania.browser.android.ui.homefeed.category

/**
 * Follow-up of a jump to the top of a category feed, posted so it runs after the list has laid out
 * at position 0. [kind] 1 scrolls to the top once more (the first jump may land short while items
 * are still being measured) and lets pull-to-refresh follow the new position.
 */
internal class FeedScrollRunnable(
    private val fragment: CategoryFeedFragment,
    private val kind: Int,
) : Runnable {
    override fun run() {
        if (kind == 1 && fragment.view != null) {
            fragment.binding.recyclerView.scrollToPosition(0)
            fragment.updateRefreshState()
        }
    }
}
