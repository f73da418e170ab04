/*
 * Immutable MvRx state for one category feed: the load status, fetched feed lists, list models
 * built from them, paging counters and the current item position.
 */
package ai.syrania.browser.android.ui.homefeed.category

import ai.syrania.browser.android.ui.homefeed.LoadState
import com.airbnb.epoxy.EpoxyModel
import feed.FeedList
import com.airbnb.mvrx.MvRxState

data class CategoryFeedState(
  val loadingState: LoadState = LoadState.Idle,
  val feeds: List<FeedList> = emptyList(),
  val models: List<EpoxyModel<*>> = emptyList(),
  val currentPage: Int = 1,
  val totalPage: Int = 1,
  val accumulatedPage: Int = 0,
  val error: Boolean = false,
  val reloaded: Boolean = false,
  val currentItemPosition: Int = -1
) : MvRxState {
  /**
   * Wraps to the first page after the last: page 3 of 3 gives 3 % 3 + 1 = 1, and page 1 of 3 gives
   * 2.
   */
  val nextPage
    get() = currentPage % totalPage + 1
  val isPageLoading get() = !error && loadingState == LoadState.First
}
