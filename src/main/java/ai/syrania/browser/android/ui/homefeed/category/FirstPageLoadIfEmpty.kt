/*
 * Only when the state holds no feeds, marks the load First, sets ShowLoadingState and calls
 * updateIndex without a page; otherwise does nothing.
 */
package ai.syrania.browser.android.ui.homefeed.category

import ai.syrania.browser.android.ui.homefeed.LoadState

internal class FirstPageLoadIfEmpty(
    private val viewModel: CategoryFeedViewModel,
) : (CategoryFeedState) -> Unit {
    override fun invoke(feedState: CategoryFeedState) {
        if (feedState.feeds.isEmpty()) {
            viewModel.setLoadState(LoadState.First)
            viewModel.setState(ShowLoadingState)
            viewModel.updateIndex()
        }
    }
}
