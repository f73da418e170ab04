/*
 * Requests the next page of the current group only when idle, more pages remain and models exist.
 */
package ai.syrania.browser.android.ui.homefeed

class FeedLoadMoreTrigger(
  private val viewModel: HomeFeedViewModel
) : (HomeFeedViewState) -> Unit {
  override fun invoke(state: HomeFeedViewState) {
    if (state.loadingState == LoadState.Idle && state.currentPage < state.totalPage && state.models.isNotEmpty()) {
      // Since currentPage < totalPage here, the modulo never wraps: page 2 of 5 gives 3.
      val nextPage = state.currentPage % state.totalPage + 1
      viewModel.setLoadState(LoadState.LoadMore)
      viewModel.requestHomeFeed(state.currentGroup, nextPage)
    }
  }
}
