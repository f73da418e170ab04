package ai.syrania.browser.android.ui.homefeed

object AdSlotKeyAdvancer : (HomeFeedViewState) -> HomeFeedViewState {
  /**
   * Counts 0, 1, ..., 10000 and then back to 0, so 10001 keys are used in turn.
   */
  override fun invoke(state: HomeFeedViewState): HomeFeedViewState {
    // The slot key wraps back to zero once it reaches 10000.
    val nextSlotKey =
      if (state.adSlotKey >= 10000L) 0L
      else state.adSlotKey + 1L
    return state.copy(adSlotKey = nextSlotKey)
  }
}
