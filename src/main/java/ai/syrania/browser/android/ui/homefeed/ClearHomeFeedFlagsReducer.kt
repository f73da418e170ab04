/*
 * Copies the feed view state with resetScrollPosition and error both set to false.
 */
package ai.syrania.browser.android.ui.homefeed

class ClearHomeFeedFlagsReducer : (HomeFeedViewState) -> HomeFeedViewState {
  override fun invoke(state: HomeFeedViewState) =
    state.copy(
      resetScrollPosition = false,
      error = false
    )
}
