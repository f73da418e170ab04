/*
 * Turns a home feed response into view state. Feeds are converted and given layout models; they
 * are then appended, or swapped in when reset is set. When nothing is loaded at all, an error is
 * flagged instead. The load state always returns to Idle afterwards.
 */
package ai.syrania.browser.android.ui.homefeed

import ai.syrania.browser.android.services.apiservice.models.HomeFeedResultResource
import ai.syrania.browser.android.services.apiservice.models.toFeedList
import app.feed.FeedLayoutRegistry

internal class HomeFeedLoadedHandler(
    private val reset: Boolean,
    private val state: HomeFeedViewState,
    private val page: Int,
    private val group: Int,
    private val viewModel: HomeFeedViewModel
) : Function1<HomeFeedResultResource, Unit> {

    override fun invoke(resource: HomeFeedResultResource) {
        // A null feed list counts as empty.
        val feeds = resource.feeds?.asSequence()?.map { it.toFeedList() }?.toList() ?: emptyList()
        val totalPage = resource.totalPage
        val totalGroup = resource.totalGroup

        // Positions continue after the feeds already shown: with 10 feeds and no reset, new feeds
        // get positions 10, 11 and so on.
        val offset = if (reset) 0 else state.feeds.size

        val models = feeds.mapIndexedNotNull { index, feed ->
            FeedLayoutRegistry.feedsForPosition(feed, offset + index)
        }.flatten()

        if (feeds.isNotEmpty() || state.feeds.isNotEmpty()) {
            // Missing totals fall back to the requested page and group.
            val newState = state.copy(
                feeds = if (reset) feeds else state.feeds + feeds,
                models = if (reset) models else state.models + models,
                currentPage = page,
                currentGroup = group,
                totalPage = totalPage ?: page,
                totalGroup = totalGroup ?: group
            )

            // Flags are cleared before the merged data is written.
            viewModel.dispatch(ClearHomeFeedFlagsReducer())
            viewModel.setState(FeedStateMerger(newState))
            HomeFeedViewModel.defaultGroup = group
        } else {
            // A failed or empty first page shows the retry row.
            viewModel.dispatch(FeedLoadingFlagSetter)
        }

        viewModel.setLoadState(LoadState.Idle)
        if (reset) {
            viewModel.setState(FeedLoadedFlagSetter)
        }
    }

}
