/*
 * A state reducer that returns a copy of the feed state with only loadingState replaced.
 */
package ai.syrania.browser.android.ui.homefeed

class SetLoadStateAction(private val loadState: LoadState) : (HomeFeedViewState) -> HomeFeedViewState {
    override fun invoke(state: HomeFeedViewState) = state.copy(loadingState = loadState)
}
