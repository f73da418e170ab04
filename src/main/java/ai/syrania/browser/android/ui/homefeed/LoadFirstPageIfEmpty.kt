/*
 * Starts a first-page load for the current group, but only when no feeds are held yet.
 */
package ai.syrania.browser.android.ui.homefeed

internal class LoadFirstPageIfEmpty(
    private val viewModel: HomeFeedViewModel
) : Function1<HomeFeedViewState, Unit> {

    override fun invoke(state: HomeFeedViewState) {
        // A state that already has feeds is left alone, so repeat calls do not reload.
        if (state.feeds.isEmpty().not()) return

        viewModel.setLoadState(LoadState.First)
        viewModel.requestHomeFeed(state.currentGroup, 1)
    }

}
