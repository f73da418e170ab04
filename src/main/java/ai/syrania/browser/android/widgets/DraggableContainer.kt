/*
 * Lets the user drag a frame layout sideways within its parent. onInterceptTouchEvent records
 * where a touch starts. Once the finger has moved sideways by at least the system touch slop, it
 * takes over the gesture. onTouchEvent then moves the view's x, held between 0 and the parent's
 * width minus this view's width. The dragging flag links the two methods: interception sets it,
 * and an up or cancel clears it. The listener hears when a drag starts, on each move, and at the
 * end with the raw start and end x positions.
 */
package ai.syrania.browser.android.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import app.math.clamp
import kotlin.math.abs

class DraggableContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private var touchStartX: Float = 0f

    private var viewStartX: Float = 0f

    private var maxDragDistance: Float = 0f

    private var dragging: Boolean = false

    var listener: DragListener? = null

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        ev ?: return false

        return when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Recomputed on every down so a resized parent is picked up. For example, a parent
                // 1080 wide and a view 300 wide give 780. If the parent is not a ViewGroup, the
                // limit falls to at most 0.
                maxDragDistance = (((parent as? ViewGroup)?.width ?: 0) - width).toFloat()
                // Raw screen coordinates are used because the view itself moves during the drag,
                // which would shift view-relative coordinates under the finger.
                touchStartX = ev.rawX
                viewStartX = x
                // Returning false lets children receive the down, so taps still reach them.
                false
            }

            MotionEvent.ACTION_MOVE -> {
                val diffX = ev.rawX - touchStartX

                // Only sideways distance counts. For example, with a slop of 24, a finger 30 px
                // left gives diffX -30, and abs 30 >= 24 starts the drag.
                if (!dragging && abs(diffX) >= touchSlop) {
                    dragging = true
                    listener?.onDragStart()
                    // Returning true takes the gesture over: children get a cancel, and later
                    // events go to onTouchEvent.
                    true
                } else {
                    false
                }
            }

            else -> false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Without an active drag, the event is not consumed.
        if (!dragging) {
            return false
        }

        if (event == null) {
            return true
        }

        return when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val diffX = event.rawX - touchStartX
                // Example: a view starting at 100 with the finger moved +800 and a limit of 780
                // gives 900, clamped to 780.
                x = clamp(viewStartX + diffX, 0f, maxDragDistance)
                listener?.onDragMove()
                true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val touchEndX = event.rawX
                val diffX = touchEndX - touchStartX
                x = clamp(viewStartX + diffX, 0f, maxDragDistance)
                dragging = false
                // The listener gets raw screen positions rather than view positions, and it is
                // told of the end even when the gesture was cancelled.
                listener?.onDragEnd(touchStartX, touchEndX)
                true
            }

            else -> true
        }
    }

    interface DragListener {
        fun onDragStart()
        fun onDragMove()
        fun onDragEnd(startXPosition: Float, endXPosition: Float)
    }

}
