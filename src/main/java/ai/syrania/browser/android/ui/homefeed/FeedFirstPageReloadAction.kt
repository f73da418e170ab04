/*
 * When no load is running, reloads page one of the next group after clearing the feed flags, the
 * shared reload setting and the ad slot's cached ads.
 */
package ai.syrania.browser.android.ui.homefeed

class FeedFirstPageReloadAction(
  private val viewModel: HomeFeedViewModel
) : (HomeFeedViewState) -> Unit {
  override fun invoke(state: HomeFeedViewState) {
    if (state.loadingState == LoadState.Idle) {
      viewModel.setLoadState(LoadState.First)
      val settings = viewModel.appSettingsManager.sharedSettings
      settings.needToReloadHomeFeed = false
      viewModel.setState(ClearHomeFeedFlagsReducer())
      // Destroys each cached ad before the maps are cleared, resets currentIndex to -1, notifies
      // listeners through changes, then requests a fresh ad.
      state.adSlot?.run {
        loadedAds.values.forEach { it.ad.destroy() }
        loadedAds.clear()
        refCounts.clear()
        currentIndex = -1
        changes.onNext(Unit)
        requestAd()
      }
      // Cycles through groups 1..totalGroup: with 3 groups, group 3 gives 3 % 3 + 1 = 1.
      val nextGroup = state.currentGroup % state.totalGroup + 1
      viewModel.requestHomeFeed(nextGroup, 1, shouldKickOffAdSlotLoading = true)
    }
  }
}
