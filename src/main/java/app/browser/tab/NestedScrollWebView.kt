/*
 * A WebView that shares vertical touch scrolling with a nested-scrolling parent. A down event
 * resets the gesture state and starts a vertical nested scroll. Each later event is handled on a
 * shifted copy: on a move, the parent is offered the scroll before and after the WebView handles
 * it. Window offsets are added to nestedScrollOffset, so later events in the same gesture stay
 * aligned. overScrollBy sets the flag that decides whether leftover downward drag is passed to the
 * parent.
 */
package app.browser.tab

import ai.syrania.android.engine.SyraniaWebView
import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View

/** WebView that supports nested scrolling. */
open class NestedScrollWebView(context: Context) : SyraniaWebView(context) {

    /**
     * Y of the previous event in view pixels, adjusted for parent consumption; the next move
     * measures its distance from here.
     */
    var lastTouchY = 0
    /**
     * True only while the content is being pulled past its top edge.
     */
    var isOverScrolled = false
    /**
     * Total window offset reported by the parent during this gesture; it is added to every later
     * event's Y.
     */
    var nestedScrollOffset = 0f
    /**
     * Reused out-arrays for the nested-scroll dispatch calls, so no array is allocated on each
     * move.
     */
    var scrollOffsetInWindow = IntArray(2)
    var consumedScroll = IntArray(2)

    init {
        isNestedScrollingEnabled = true
    }

    override fun overScrollBy(
        deltaX: Int,
        deltaY: Int,
        scrollX: Int,
        scrollY: Int,
        scrollRangeX: Int,
        scrollRangeY: Int,
        maxOverScrollX: Int,
        maxOverScrollY: Int,
        isTouchEvent: Boolean,
    ): Boolean {
        // Example: scrollY=10 and deltaY=-15 gives -5, so the flag is set; any deltaY of zero or
        // more clears it.
        isOverScrolled = deltaY < 0 && scrollY + deltaY < 0
        return super.overScrollBy(
            deltaX,
            deltaY,
            scrollX,
            scrollY,
            scrollRangeX,
            scrollRangeY,
            maxOverScrollX,
            maxOverScrollY,
            isTouchEvent
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // The parent scroll starts only after super has handled the down event.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            isOverScrolled = false
            nestedScrollOffset = 0f
            lastTouchY = ev.y.toInt()
            return super.onTouchEvent(ev).also {
                startNestedScroll(View.SCROLL_AXIS_VERTICAL)
            }
        }

        // Every later event is passed on as a copy shifted by the offset taken by nested scrolling.
        val temp = MotionEvent.obtain(ev)
        // The raw Y, read before any offset shift, is compared with lastTouchY.
        val currentY = temp.y.toInt()
        temp.offsetLocation(0f, nestedScrollOffset)

        val handled = when (ev.actionMasked) {
            // Nested scrolling stops only after super has seen the final event, for both up and
            // cancel.
            MotionEvent.ACTION_UP -> {
                val result = super.onTouchEvent(temp)
                stopNestedScroll()
                result
            }

            MotionEvent.ACTION_CANCEL -> {
                val result = super.onTouchEvent(temp)
                stopNestedScroll()
                result
            }

            MotionEvent.ACTION_MOVE -> {
                // When the finger stops or moves up (currentY at or above lastTouchY), the
                // overscroll flag is cleared.
                if (!isOverScrolled || currentY <= lastTouchY) isOverScrolled = false

                // Positive when the finger moves up; lastTouchY=500 and currentY=480 give dy=20.
                var dy = lastTouchY - currentY

                // If the parent takes part, its reported window offset is removed from dy, shifts
                // this event and is added to the running offset.
                if (dispatchNestedPreScroll(0, dy, scrollOffsetInWindow, consumedScroll)) {
                    dy -= scrollOffsetInWindow[1]
                    temp.offsetLocation(0f, scrollOffsetInWindow[1].toFloat())
                    nestedScrollOffset += scrollOffsetInWindow[1].toFloat()
                }

                lastTouchY = currentY - consumedScroll[1]

                val yDiff = scrollOffsetInWindow[1]
                val dxRemaining = 0
                // Leftover drag goes to the parent only while overscrolled; otherwise zero is
                // sent.
                val dyRemaining = dy.takeIf { isOverScrolled } ?: 0

                // The last array receives the view's window offset change, which then moves
                // lastTouchY and the event.
                if (dispatchNestedScroll(
                        0,
                        yDiff,
                        dxRemaining,
                        dyRemaining,
                        consumedScroll
                    )
                ) {
                    lastTouchY -= consumedScroll[1]
                    temp.offsetLocation(0f, -consumedScroll[1].toFloat())
                }

                super.onTouchEvent(temp)
            }

            else -> super.onTouchEvent(temp)
        }
        // Only the copy is recycled; the caller's event is left unchanged.
        temp.recycle()
        return handled
    }
}
