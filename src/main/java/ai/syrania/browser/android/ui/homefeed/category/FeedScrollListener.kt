/*
 * Watches scrolling of the category feed list to request more items and to toggle fragment
 * controls. onScrolled asks the view model for more data when the last visible row nears the item
 * count, limited by a 200 ms throttle, and records exposure indexes. Both callbacks then run
 * updateVisibility, which does nothing unless the view model is cached. Atomic flags hold the last
 * reported state, so the fragment callbacks fire only on changes.
 */
package ai.syrania.browser.android.ui.homefeed.category

import ai.syrania.browser.android.widgets.FixTouchEpoxyRecyclerView
import android.os.Handler
import app.ui.list.DimensionUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.mvrx.withState
import java.util.concurrent.atomic.AtomicBoolean

internal class FeedScrollListener(private val fragment: CategoryFeedFragment) : RecyclerView.OnScrollListener() {
  /**
   * Counts scroll checks made after the first load. While it is still 0, onScrolled also handles
   * events fired while the list is idle.
   */
  var scrollCount = 0
  /**
   * Time of the last load request in milliseconds, where 0 means no request yet and disables the
   * throttle.
   */
  private var lastLoadTime: Long = 0
  private val notAtTop = AtomicBoolean(false)
  @JvmField internal val pastThreshold = AtomicBoolean(false)
  private val pendingRefresh = AtomicBoolean(false)

  override fun onScrollStateChanged(
    recyclerView: RecyclerView,
    newState: Int,
  ) {
    updateVisibility(recyclerView)
    // When scrolling stops on the first item and the view model isn't cached, a
    // CategoryFeedRunnable is posted to run after this callback.
    if (newState == RecyclerView.SCROLL_STATE_IDLE && !fragment.viewModel.isCached) {
      ((fragment.binding.recyclerView as FixTouchEpoxyRecyclerView).layoutManager as? LinearLayoutManager)?.let {
        if (it.findFirstVisibleItemPosition() == 0) {
          Handler().post(CategoryFeedRunnable(fragment, 1))
        }
      }
    }
  }

  override fun onScrolled(
    recyclerView: RecyclerView,
    dx: Int,
    dy: Int,
  ) {
    if (scrollCount == 0 || recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
      if (dy != 0) fragment.listener?.onScrollToTop()
      if (pendingRefresh.get()) fragment.updateRefreshState()
      (recyclerView.layoutManager as? LinearLayoutManager)?.also {
        val index = it.findLastVisibleItemPosition()
        if (index >= 0) {
          val totalItemCount: Int = withState(fragment.viewModel, CategoryFeedItemCount)
          val time = System.currentTimeMillis()
          // scrollCount increases only once lastLoadTime is set, because || stops at the first
          // true term, so the first two checks after a load skip the throttle.
          val needsDelay =
            if (lastLoadTime == 0L || scrollCount++ < 2 || time - lastLoadTime > 200) {
              false // no delay before the first load, for the first two counted scrolls, or once 200 ms have passed
            } else {
              true
            }
          // Loads within 10 rows of the end: with 30 items, index 20 triggers the load (20 + 10 >=
          // 30) and index 19 does not.
          if (!needsDelay && index + 10 >= totalItemCount) {
            fragment.viewModel.let { model: CategoryFeedViewModel -> withState(model, LoadMoreIfNeeded(model)) }
            lastLoadTime = time
          }
          fragment.viewModel.indexer.updateMaxExposureIndex(index)
          fragment.viewModel.indexer.logMaxItemPosition(index)
        }
      }
      updateVisibility(recyclerView)
    }
  }

  /**
   * These getters recompute on each read. FABEnableThreshold is compared only against a child's
   * height, and the other three are scroll-offset limits.
   */
  private val FABEnableThreshold: Int get() = DimensionUtils.toPixels(1, 110f)
  private val GoToTopThreshold: Int get() = DimensionUtils.toPixels(1, 100f)
  private val GoToTopThreshold2: Int get() = DimensionUtils.toPixels(1, 150f)
  private val GoToTopThreshold3: Int get() = DimensionUtils.toPixels(1, 200f)

  private fun updateVisibility(recyclerView: RecyclerView) {
    // Neither the callbacks nor the page updates below run for a view model that isn't cached.
    if (!fragment.viewModel.isCached) return
    val wasNotAtTop = notAtTop.get()
    ((fragment.binding.recyclerView as FixTouchEpoxyRecyclerView).layoutManager as? LinearLayoutManager)?.also {
      val currentPos = it.findFirstCompletelyVisibleItemPosition()
      if (currentPos >= 0) {
        // Compared against the snapshot, so onLoadingChanged fires once when the list leaves item
        // 0 and once when it returns.
        if (currentPos >= 1 && !wasNotAtTop) {
          notAtTop.set(true)
          fragment.onLoadingChanged?.invoke(true)
        } else if (currentPos == 0 && wasNotAtTop) {
          notAtTop.set(false)
          fragment.onLoadingChanged?.invoke(false)
        }
      }
    }
    val wasPastThreshold = pastThreshold.get()
    ((fragment.binding.recyclerView as FixTouchEpoxyRecyclerView).layoutManager as? LinearLayoutManager)?.also {
      val currentPos = it.findFirstCompletelyVisibleItemPosition()
      if (currentPos >= 0) {
        val model = fragment.viewModel
        model.currentItemPosition.set(currentPos)
        // The page for the first fully visible item is dispatched on every call, not only when it
        // changes.
        model.dispatch(UpdateFeedPage(currentPos))
        // The go-to-top flag is updated only near the top, and beyond item 3 it keeps its last
        // value.
        if (currentPos <= 3) {
          val scrollY = recyclerView.computeVerticalScrollOffset()
          val goToTopThreshold = run {
            // The threshold depends on the height of the child at index 2
            val viewAtTwoLines = it.getChildAt(2)
            // getChildAt counts attached child views, not adapter positions. With fewer than three
            // children the height is 0 and the smallest threshold applies.
            val cellHeight = viewAtTwoLines?.height ?: 0
            if (cellHeight > FABEnableThreshold) GoToTopThreshold3 else if (cellHeight > GoToTopThreshold) {
              GoToTopThreshold2
            } else {
              GoToTopThreshold
            }
          }
          if (scrollY > goToTopThreshold && !wasPastThreshold) {
            pastThreshold.set(true)
            fragment.onTopVisibilityChanged?.invoke(true)
          } else if (scrollY <= goToTopThreshold && wasPastThreshold) {
            pastThreshold.set(false)
            fragment.onTopVisibilityChanged?.invoke(false)
          }
        }
      }
    }
  }
}
