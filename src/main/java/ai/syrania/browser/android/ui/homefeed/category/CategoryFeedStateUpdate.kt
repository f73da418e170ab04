/*
 * Reducer that copies the feeds, models and three paging counters from a captured state into the
 * current state. Every other field of the current state, such as currentItemPosition, is kept
 * unchanged.
 */
package ai.syrania.browser.android.ui.homefeed.category

internal class CategoryFeedStateUpdate(
    private val state: CategoryFeedState,
) : (CategoryFeedState) -> CategoryFeedState {

    override fun invoke(it: CategoryFeedState) =
        it.copy(
            feeds = state.feeds,
            models = state.models,
            currentPage = state.currentPage,
            totalPage = state.totalPage,
            accumulatedPage = state.accumulatedPage,
        )
}
