/*
 * Snaps a carousel RecyclerView to whole pages of its CarouselGridLayoutManager, where one page is
 * getAvailableWidth() pixels of scrollOffset. attachToRecyclerView must run first, because it sets
 * the lateinit recyclerView that every other method reads and registers both the fling and scroll
 * listeners. Flings move one page in their direction, scrolls that come to rest snap to the
 * nearest page, and animateToPage drives a ValueAnimator for page changes made in code, such as
 * drag edge-scrolling. Each method stops early when the layout manager is not a
 * CarouselGridLayoutManager.
 */
package app.buttons.drag

import ai.syrania.browser.android.shared.layoutmanager.CarouselGridLayoutManager
import android.animation.ValueAnimator
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import app.download.AnimationUpdateListener
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.roundToInt

@Suppress("TooManyFunctions", "unused")
class CarouselFlingSnapHelper : RecyclerView.OnFlingListener() {

    /**
     * Holds the running page animation so the next animateToPage call can cancel it.
     */
    var animator: ValueAnimator? = null

    lateinit var recyclerView: RecyclerView
    private val interpolator by lazy { DecelerateInterpolator() }
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Any horizontal movement sets this flag, so reaching idle without having moved does not
        // snap.
        private var scrolledSinceIdle = false

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dx != 0) {
                scrolledSinceIdle = true
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (scrolledSinceIdle) {
                    scrolledSinceIdle = false
                    snapToNearestPage()
                }
            }
        }
    }

    override fun onFling(velocityX: Int, velocityY: Int): Boolean {
        val minFlingVelocity = recyclerView.minFlingVelocity
        // Returning false for slow flings leaves them to RecyclerView's own handling.
        if (abs(velocityX) < minFlingVelocity) {
            return false
        }

        val layoutManager = recyclerView.layoutManager as? CarouselGridLayoutManager ?: return false
        val initial = layoutManager.scrollOffset
        val pageWidth = layoutManager.getAvailableWidth()
        // Rightward velocity targets the page after the one holding the offset, and leftward
        // velocity the page before. With page width 1000 and offset 2300, positive velocity gives
        // 3300 / 1000 = 3 (target 3000, delta 700), and negative gives ceil(1.3) = 2 (target 2000,
        // delta -300).
        val currentPage: Int = if (velocityX > 0) {
            (initial + pageWidth) / pageWidth
        } else {
            val value: Float = (initial - pageWidth).toFloat() / pageWidth
            ceil(value.toDouble()).toFloat().toInt()
        }
        val nextPageOffset: Int = currentPage * pageWidth
        val delta = nextPageOffset - initial
        recyclerView.smoothScrollBy(delta, 0, interpolator)

        // Returning true consumes the fling, so RecyclerView does not also run its own.
        return true
    }

    fun attachToRecyclerView(attachedRecyclerView: RecyclerView) {
        recyclerView = attachedRecyclerView
        recyclerView.also {
            it.addOnScrollListener(scrollListener)
            it.setOnFlingListener(this)
        }
    }

    fun animateToPage(index: Int) {
        // Any earlier animation is stopped and its listeners are removed before a new one starts.
        animator?.removeAllUpdateListeners()
        animator?.cancel()
        animator = null
        val layoutManager =
            recyclerView.layoutManager as? CarouselGridLayoutManager ?: return
        val pageWidth = layoutManager.getAvailableWidth()
        val initial = layoutManager.scrollOffset
        // The target is clamped to the scroll range, so an index past the end goes to the maximum
        // scroll.
        val finalOffset = (pageWidth * index).coerceIn(0, layoutManager.getMaxScroll(null))
        val delta = finalOffset - initial
        if (delta == 0) {
            // We're already at this position
            return
        }

        // Animate scrolling to the target page
        val startRef = Ref.IntRef()
        // Animates from 0 to delta over 400 ms; the update listener receives the shared IntRef and
        // this helper.
        animator = ValueAnimator.ofInt(0, delta)
            .apply {
                addUpdateListener(
                    AnimationUpdateListener(startRef, this@CarouselFlingSnapHelper)
                )
                duration = 400
                interpolator = this@CarouselFlingSnapHelper.interpolator
                start()
            }
    }

    fun snapToNearestPage() {
        val layoutManager = recyclerView.layoutManager as? CarouselGridLayoutManager ?: return
        // Rounds to the closest page; for example, offset 2600 with width 1000 gives page 3.
        val currentPage = (layoutManager.scrollOffset.toFloat() / layoutManager.getAvailableWidth()).roundToInt()
        scrollToPage(currentPage)
    }

    fun scrollToPage(newCurrentPage: Int) {
        val layoutManager = recyclerView.layoutManager as? CarouselGridLayoutManager ?: return
        val pageWidth = layoutManager.getAvailableWidth()
        val currentOffset = layoutManager.scrollOffset
        // The target is clamped the same way as in animateToPage, then scrolled by the difference
        // from the current offset.
        val offset =
            (pageWidth * newCurrentPage).coerceIn(0, layoutManager.getMaxScroll(null)) - currentOffset
        recyclerView.smoothScrollBy(offset, 0, interpolator)
    }
}
