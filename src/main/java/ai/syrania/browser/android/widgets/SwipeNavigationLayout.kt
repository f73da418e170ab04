/*
 * Hosts one child that the user drags sideways through a ViewDragHelper, with a raised shadow
 * while it moves. A gesture is intercepted only when it starts in the outer 15% band on either
 * side. onTouchEvent feeds the helper, and when the finger moves mostly vertically it cancels the
 * drag and replays the gesture as a new DOWN on the parent. SwipeDragCallback bounds the movement
 * by the SwipeHandler and chooses where the child settles on release. SettleRunnable animates that
 * settle frame by frame, notifies the handler and moves the child back to its starting left.
 */
package ai.syrania.browser.android.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper
import app.startup.UiTask
import app.dialog.DialogHelper
import app.ui.list.DimensionUtils
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.roundToInt
import logging.AppLog

class SwipeNavigationLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * isSwipeEnabled gates capture and movement, canSwipeBack limits leftward drags and
     * canSwipeForward rightward ones. After a passing swipe, onSwipeCompleted runs for rightward
     * swipes and onSwipeReset for leftward ones.
     */
    interface SwipeHandler {
        fun canSwipeBack(): Boolean
        fun canSwipeForward(): Boolean
        fun isSwipeEnabled(): Boolean
        fun onSwipeCompleted()
        fun onSwipeReset()
    }

    private val self = this
    private val dragCallback = SwipeDragCallback()
    /**
     * At a width of 1000 px a DOWN arms interception at x ≤ 150 or x ≥ 850.
     */
    private val edgeRatio = 0.15f
    private val dragHelper = ViewDragHelper.create(this, 0.5f, dragCallback)
    /**
     * Vertical distance that hands a captured drag to the parent: a slop of 8 px gives 11.
     */
    private val touchSlop =
        (ViewConfiguration.get(context).scaledTouchSlop * 1.45f).toInt()

    var swipeHandler: SwipeHandler? = null

    private var interceptActive = false
    private var leftEdgeTouched = false
    private var rightEdgeTouched = false
    /**
     * Read before init clears it, so it holds the background from XML or the style. It is restored
     * when a drag captures the child.
     */
    private var savedBackground: Drawable? = background
    /**
     * Lets a new capture stop a settle that is still running.
     */
    private var pendingSettle: WeakReference<SettleRunnable>? = null

    init {
        background = null
    }
    /**
     * Posted again 500 ms after each drag ends, and any earlier queued post is removed first.
     */
    private val settleRunnable = UiTask(this)

    fun hideChild() {
        singleChild?.apply {
            // Cancelling first stops a running fade from raising alpha again after hiding.
            animate().cancel()
            visibility = GONE
            alpha = 0f
        }
    }

    fun showChild(animated: Boolean) {
        singleChild?.apply {
            animate().cancel()
            visibility = VISIBLE
            if (animated) animate().alpha(1f).setDuration(80).start()
            else alpha = 1f
        }
    }

    private val singleChild: View?
        get() = getChildAt(0)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val edge = width * edgeRatio
                leftEdgeTouched = ev.x <= edge
                rightEdgeTouched = width > 0 && ev.x >= width - edge
                interceptActive = false
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                interceptActive = false
            }
        }
        // Outside both edge bands the helper never sees the event here.
        if (leftEdgeTouched || rightEdgeTouched) {
            // Answers with the drag helper's decision from the previous event
            val wasActive = interceptActive
            interceptActive = dragHelper.shouldInterceptTouchEvent(ev)
            return wasActive
        }
        return super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true keeps the rest of the gesture coming here.
        dragHelper.processTouchEvent(event)
        val cb = dragCallback
        // originLeft stays at Int.MIN_VALUE until the first capture.
        if (cb.activePointerId != cb.NO_POINTER && cb.originLeft != Int.MIN_VALUE) {
            val sx = cb.downX
            val sy = cb.downY
            // The first event after a capture becomes the reference point, and capture and release
            // clear it.
            if (sx == null || sy == null) {
                cb.downX = event.x
                cb.downY = event.y
            } else {
                val dx = Math.abs(event.x - sx)
                val dy = Math.abs(event.y - sy)
                // With a slop of 11, dx 4 and dy 12 is vertical, while dx 20 and dy 12 is not.
                var intercepted = dy > dx && dy >= touchSlop
                if (event.actionMasked == MotionEvent.ACTION_MOVE && intercepted) {
                    // Blocks tryCaptureView for 150 ms, so the replayed DOWN cannot start a new
                    // drag.
                    cb.lastDispatchTime = System.currentTimeMillis()
                    // Vertical drag: cancel the gesture and restart it on the parent
                    val p = self.parent
                    val target: ViewGroup = if (p is ViewGroup) p else self
                    val cancelEvent = MotionEvent.obtain(event)
                    cancelEvent.action = MotionEvent.ACTION_CANCEL
                    target.dispatchTouchEvent(cancelEvent)
                    cancelEvent.recycle()
                    val resetEvent = MotionEvent.obtain(event)
                    resetEvent.action = MotionEvent.ACTION_DOWN
                    target.dispatchTouchEvent(resetEvent)
                    resetEvent.recycle()
                }
            }
        }
        return true
    }

    inner class SwipeDragCallback : ViewDragHelper.Callback() {
        /**
         * How far in pixels the child may move in a direction the handler forbids, when the touch
         * did not start at that edge.
         */
        private val edgeOffset: Lazy<Int> = lazy { TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, Resources.getSystem().displayMetrics).roundToInt() }
        private val elevation: Lazy<Float> = lazy { DimensionUtils.toPixels(1, 15.0f).toFloat() }
        private var initialElevation = 0f
        var downX: Float? = null
        var downY: Float? = null
        var lastDispatchTime = 0L
        val NO_POINTER = -1
        private val releaseFraction = 0.6f

        var activePointerId = NO_POINTER
        /**
         * The child's left at the first capture, used as home for every later clamp and settle.
         * Nothing in this class resets it.
         */
        var originLeft = Int.MIN_VALUE

        override fun tryCaptureView(view: View, pointerId: Int): Boolean {
            if (swipeHandler?.isSwipeEnabled() != true) return false
            if (System.currentTimeMillis() - lastDispatchTime <= 150) return false
            return activePointerId == NO_POINTER || activePointerId == pointerId
        }

        override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
            this.activePointerId = activePointerId
            downX = null
            downY = null
            if (originLeft == Int.MIN_VALUE) {
                originLeft = capturedChild.left
                initialElevation = capturedChild.elevation
            }
            capturedChild.outlineProvider = ViewOutlineProvider.BOUNDS
            capturedChild.elevation = elevation.value
            self.parent.requestDisallowInterceptTouchEvent(true)
            // Stops that settle's frame loop before it notifies the handler or moves the child.
            pendingSettle?.get()?.apply { cancelled = true; AppLog.log("cancelled") }
            pendingSettle = null
            self.removeCallbacks(self.settleRunnable)
            self.background = savedBackground
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            val handler = swipeHandler ?: return originLeft
            if (!handler.isSwipeEnabled()) return originLeft
            var minLeft = left
            // A left-edge touch pins the lower bound at originLeft, so the child moves only right.
            // Otherwise leftward motion is free unless canSwipeBack is false, which allows
            // edgeOffset. With originLeft 0 and edgeOffset 10, a left-edge touch with forward
            // swiping barred gives bounds 0 and 10.
            if (!self.leftEdgeTouched) {
                if (!handler.canSwipeBack()) minLeft = originLeft - edgeOffset.value
            } else {
                minLeft = originLeft
            }
            var maxLeft = left
            if (!self.rightEdgeTouched) {
                if (!handler.canSwipeForward()) maxLeft = originLeft + edgeOffset.value
            } else {
                maxLeft = originLeft
            }
            return DialogHelper.clamp(left, minLeft, maxLeft)
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int = child.top

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            activePointerId = NO_POINTER
            downX = null
            downY = null
            val closeEnough: Boolean
            // With velocity, distance is ignored and the fling must point the way the child moved.
            // At a width of 1000 the threshold is 600 px/s, so an offset of +50 passes at 800 and
            // fails at 400. Below a width of 500 the 300 floor applies.
            if (xvel != 0f) {
                val offset = releasedChild.left - originLeft
                val flingDelta = max(releasedChild.width * 0.6f, 300f)
                closeEnough = (offset > 0 && xvel > flingDelta) || (offset < 0 && xvel < -flingDelta)
            } else {
                // At rest the child must have moved at least 60% of its width, for example 600 of
                // 1000 px.
                closeEnough = Math.abs(releasedChild.left - originLeft) >= (releasedChild.width * releaseFraction).toInt()
            }
            val isForward = originLeft < releasedChild.left
            val handlerAllows = if (isForward) {
                // A null handler allows both directions.
                swipeHandler == null || swipeHandler?.canSwipeForward() == true
            } else {
                swipeHandler == null || swipeHandler?.canSwipeBack() == true
            }
            val finalSwipe = closeEnough && handlerAllows
            // A passing swipe slides the child one full width off toward the side it was dragged,
            // and otherwise it returns to originLeft.
            val finalLeft = when {
                !finalSwipe -> originLeft
                releasedChild.left > originLeft -> releasedChild.width + originLeft
                else -> originLeft - releasedChild.width
            }
            // True means motion remains, and SettleRunnable drives those frames.
            val settled = dragHelper.settleCapturedViewAt(finalLeft, releasedChild.top)
            if (settled) {
                val settleRunnable = SettleRunnable(releasedChild, originLeft, initialElevation, finalSwipe, isForward)
                pendingSettle = WeakReference(settleRunnable)
                releasedChild.postOnAnimation(settleRunnable)
                return
            }
            // The child is already at its target, so the handler is told at once and the child
            // jumps back to originLeft.
            if (finalSwipe) {
                dispatchSwipeState(self, isForward)
                releasedChild.offsetLeftAndRight(originLeft - releasedChild.left)
            }
            self.removeCallbacks(self.settleRunnable)
            self.postDelayed(self.settleRunnable, 500)
            releasedChild.outlineProvider = null
            releasedChild.elevation = initialElevation
        }

        override fun getViewHorizontalDragRange(child: View): Int = child.width
        override fun getViewVerticalDragRange(child: View): Int = 0
    }

    // Drives the settle animation frame by frame, then puts the child back in place
    inner class SettleRunnable(
        private val view: View,
        private val targetLeft: Int,
        private val targetElevation: Float,
        private val needsHandlerUpdate: Boolean,
        private val handlerSwipeState: Boolean
    ) : Runnable {
        var cancelled = false

        override fun run() {
            // When a new capture set this flag, the loop ends without notifying the handler or
            // restoring the child.
            if (cancelled) return
            // Advances the helper one step and returns false once the target is reached.
            val stillSettled = dragHelper.continueSettling(true)
            if (stillSettled) {
                view.postOnAnimation(this)
            } else {
                if (needsHandlerUpdate) {
                    dispatchSwipeState(self, handlerSwipeState)
                    view.offsetLeftAndRight(targetLeft - view.left)
                }
                self.removeCallbacks(self.settleRunnable)
                self.postDelayed(self.settleRunnable, 500)
                view.outlineProvider = null
                view.elevation = targetElevation
            }
        }
    }

    companion object {
        /**
         * Does nothing when no handler is set.
         */
        private fun dispatchSwipeState(layout: SwipeNavigationLayout, completed: Boolean) {
            if (completed) layout.swipeHandler?.onSwipeCompleted()
            else layout.swipeHandler?.onSwipeReset()
        }
    }
}
