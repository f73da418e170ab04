/*
 * Copies the paging data of a captured state into the current one, keeping the current state's
 * other fields.
 */
package ai.syrania.browser.android.ui.homefeed

import kotlin.math.max

internal class FeedStateMerger(
    private val state: HomeFeedViewState
) : Function1<HomeFeedViewState, HomeFeedViewState> {

    override fun invoke(myState: HomeFeedViewState): HomeFeedViewState =
        myState.copy(
            feeds = state.feeds,
            models = state.models,
            currentPage = state.currentPage,
            currentGroup = state.currentGroup,
            totalPage = max(state.totalPage, 1),
            totalGroup = max(state.totalGroup, 1)
        )

}
