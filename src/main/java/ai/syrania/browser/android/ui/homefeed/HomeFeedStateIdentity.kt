/*
 * Returns the given feed view state unchanged, serving as an identity reducer.
 */
package ai.syrania.browser.android.ui.homefeed

class HomeFeedStateIdentity : (HomeFeedViewState) -> HomeFeedViewState {
  override fun invoke(viewState: HomeFeedViewState) = viewState
}
