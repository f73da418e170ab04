/*
 * Makes a CoordinatorLayout take nested scrolls from its descendants and also pass them on to an
 * outer nested-scrolling parent. Each callback first lets the layout and its behaviors handle the
 * event, then sends the remainder or the same event upward. The start and stop callbacks open and
 * close the outer session together with the inner one.
 */
package ai.syrania.browser.android.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

class NestedCoordinatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CoordinatorLayout(context, attrs, defStyleAttr) {
    init {
        isNestedScrollingEnabled = true
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray,
    ) {
        // super adds what the behaviors took to consumed, and that amount moves from unconsumed to
        // consumed upward: dyUnconsumed 30 with 10 taken sends 10 consumed and 20 unconsumed.
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed)

        dispatchNestedScroll(
            dxConsumed + consumed[0],
            dyConsumed + consumed[1],
            dxUnconsumed - consumed[0],
            dyUnconsumed - consumed[1],
            null,
        )
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        super.onNestedScrollAccepted(child, target, axes, type)
        // The later dispatch calls reach the outer parent only while this session is open.
        startNestedScroll(axes)
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        super.onStopNestedScroll(target, type)
        stopNestedScroll()
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // Separate arrays count the behaviors' share and the outer parent's share apart, and each
        // is offered the full dx and dy: behaviors taking 10 and the parent 5 report 15.
        val nestedScrollingChildHelperConsumed = Array(2) { IntArray(2) }

        super.onNestedPreScroll(target, dx, dy, nestedScrollingChildHelperConsumed[0], type)
        dispatchNestedPreScroll(dx, dy, nestedScrollingChildHelperConsumed[1], null)

        // Report what this layout and its own nested-scrolling parent consumed together
        consumed[0] = nestedScrollingChildHelperConsumed[0][0] + nestedScrollingChildHelperConsumed[1][0]
        consumed[1] = nestedScrollingChildHelperConsumed[0][1] + nestedScrollingChildHelperConsumed[1][1]
    }

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        super.onNestedFling(target, velocityX, velocityY, consumed)
        // Only the outer parent's answer is returned.
        return dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        val alreadyConsumed = super.onNestedPreFling(target, velocityX, velocityY)
        val newlyConsumed = dispatchNestedPreFling(velocityX, velocityY)

        return alreadyConsumed || newlyConsumed
    }
}
