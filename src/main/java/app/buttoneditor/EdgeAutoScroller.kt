/*
 * Installs itself as the scroll view's drag-intercept handler and, while autoScrollEnabled is
 * true, scrolls the content when a drag lingers near the top or bottom edge. The first event
 * inside an edge band only records the time. Each later scroll step needs the drag to stay in the
 * band for at least scrollIntervalMs. Top-edge steps smooth-scroll the scroll view upward.
 * Bottom-edge steps animate a nested scroll from the recycler view through
 * ScrollAnimationListener, which reuses the two scroll arrays held here.
 */
package app.buttoneditor

import ai.syrania.browser.android.ui.buttoneditor.widgets.ButtonEditorNestedScrollView
import android.animation.ValueAnimator
import android.view.DragEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.list.DimensionUtils
import kotlin.jvm.internal.Ref

/**
 * 按钮编辑界面拖动边缘自动滚动的逻辑
 */
internal class EdgeAutoScroller(
	val contentScrollView: ButtonEditorNestedScrollView,
	val contentRecyclerView: RecyclerView,
	val toolbarViewContainer: View
) {

	val scrollIntervalMs = 500

	val edgeSizePx: Int = DimensionUtils.toPixels(1, 50F)

	val scrollDistancePx: Int = DimensionUtils.toPixels(1, 87F)


	val consumedScroll: IntArray

	val unconsumedScroll: IntArray

	var topEdgeTime: Long = 0

	var bottomEdgeTime: Long = 0

	var autoScrollEnabled: Boolean = false


	init {
		consumedScroll = intArrayOf(0, 0)
		unconsumedScroll = intArrayOf(0, 0)
		// The hook is registered at construction, but it does nothing until autoScrollEnabled is
		// set to true.
		contentScrollView.onInterceptDragEvent = this::handleInterceptDragEvent
	}


	/**
	 * Scrolls the content when a drag stays near its top or bottom edge.
	 */
	private fun handleInterceptDragEvent(
		event: DragEvent
	) {
		if (autoScrollEnabled) {
			val now = System.currentTimeMillis()
			// The usable height runs from the scroll view's top to the toolbar container's top, so
			// the bottom band ends at the toolbar rather than at the scroll view's own bottom.
			val nestedScrollViewHeight = toolbarViewContainer.top - contentScrollView.top

			val onTopEdge: Boolean = event.y <= edgeSizePx
			val onBottomEdge: Boolean = event.y >= nestedScrollViewHeight - edgeSizePx

			// Top is tested first, so if the view is short enough for both bands to overlap, a
			// drag in the overlap scrolls up.
			if (onTopEdge) {
				if (topEdgeTime <= 0L) {
					topEdgeTime = now
					return
				}

				if (now - topEdgeTime >= scrollIntervalMs) {
					contentScrollView.smoothScrollBy(0, -scrollDistancePx)
					topEdgeTime = now
				}
			} else if (onBottomEdge) {
				if (bottomEdgeTime <= 0L) {
					bottomEdgeTime = now
					return
				}

				if (now - bottomEdgeTime >= scrollIntervalMs) {
					val nestedScrollingView: View = contentRecyclerView

					// Animate a nested scroll of the recycler view.
					var scrollSum: Ref.IntRef = Ref.IntRef()
					// Animates from 0 to scrollDistancePx over 250 ms; the listener turns each
					// frame into only the distance added since the last frame.
					var animator = ValueAnimator.ofInt(0, scrollDistancePx)

					animator.addUpdateListener(
						ScrollAnimationListener(scrollSum, this, nestedScrollingView)
					)
					animator.setDuration(250L)
					animator.start()

					// The timer restarts at each step, so while the drag stays in the band it
					// scrolls again every scrollIntervalMs at most.
					bottomEdgeTime = now
				}
			}


			// Leaving a band zeroes its timer, so re-entering it waits a full interval before the
			// next scroll.
			if (!onTopEdge) {
				topEdgeTime = 0L
			}

			if (!onBottomEdge) {
				bottomEdgeTime = 0L
			}
		}
	}

}
