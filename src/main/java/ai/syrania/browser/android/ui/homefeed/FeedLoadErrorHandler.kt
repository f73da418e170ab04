/*
 * On a load error, returns the load state to Idle and, if the captured state had no feeds,
 * dispatches FeedLoadingFlagSetter.
 */
package ai.syrania.browser.android.ui.homefeed

class FeedLoadErrorHandler(
  private val viewModel: HomeFeedViewModel,
  private val viewState: HomeFeedViewState
) : (Throwable) -> Unit {
  override fun invoke(error: Throwable) {
    viewModel.setLoadState(LoadState.Idle)
    if (this.viewState.feeds.isEmpty()) viewModel.dispatch(FeedLoadingFlagSetter)
  }
}
