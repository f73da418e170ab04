/*
 * Requests feedState.nextPage through updateIndex after marking the load as LoadMore, but only
 * when all three conditions below hold.
 */
package ai.syrania.browser.android.ui.homefeed.category

import ai.syrania.browser.android.ui.homefeed.LoadState

internal class LoadMoreIfNeeded(
    private val viewModel: CategoryFeedViewModel,
) : (CategoryFeedState) -> Unit {
    override fun invoke(feedState: CategoryFeedState) {
        // A non-Idle load state skips, so does an empty model list, and accumulatedPage 3 with
        // totalPage 3 stops paging.
        if (feedState.loadingState == LoadState.Idle
            && feedState.accumulatedPage < feedState.totalPage
            && feedState.models.isNotEmpty()
        ) {
            viewModel.setLoadState(LoadState.LoadMore)
            viewModel.updateIndex(feedState.nextPage)
        }
    }
}
