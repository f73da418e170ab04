/*
 * Copies the feed view state with only the error flag set to false.
 */
package ai.syrania.browser.android.ui.homefeed

class ClearFeedLoadingFlagsReducer : (HomeFeedViewState) -> HomeFeedViewState {
  override fun invoke(state: HomeFeedViewState) =
    state.copy(
      error = false
    )
}
