/*
 * Overlays a focus area, drawn by ShowcaseRenderer, on a target view. Each change is a
 * RenderState-to-RenderState function passed to renderer.setState. The renderer's listener then
 * schedules at most one invalidate per frame, and dispatchDraw calls renderer.update and paints
 * the renderer's bitmap over the children. The focus view is held weakly and tracked with a global
 * layout listener. The radius is animated through the reflective focusRadius property, and dismiss
 * stops the animation, the listeners and the overlay.
 */
package ai.syrania.browser.android.widgets.showcase

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import androidx.annotation.Keep
import java.lang.ref.WeakReference
import kotlin.math.abs
import showcase.ShowcaseRenderer
import showcase.ShowcaseRenderer.RenderState

@Keep
class ShowcaseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * When true, every ACTION_DOWN is consumed; when false, a down inside the focus square is
     * passed through to the views below.
     */
    var willHandleTouch = true
    var onUserTouch: (() -> Unit)? = null

    private var dismissed = false
    /**
     * Coalesces redraw requests until the next dispatchDraw clears it.
     */
    private var invalidateEnqueued = false
    private var radiusAnimator: ValueAnimator? = null
    private var focusViewRef: WeakReference<View>? = null
    /**
     * Re-reads the focus view's position whenever its view tree lays out.
     */
    private val focusViewLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { refreshFocusViewRect() }
    private val renderer = ShowcaseRenderer()
    private val defaultInterpolator by lazy {
        PathInterpolator(0.25f, 0.46f, 0.45f, 0.94f)
    }

    init {
        renderer.stateChangeListener = StateChangeHandler(this)
    }

    /**
     * Kept from shrinking because ObjectAnimator looks up the focusRadius getter and setter by
     * name at runtime.
     */
    @get:Keep
    @set:Keep
    var focusRadius: Float
        get() = renderer.state.radius
        set(newValue) {
            renderer.setState(FocusRadiusUpdate(newValue))
        }

    internal fun refreshFocusViewRect() {
        focusViewRef?.get()?.let { view ->
            val location = intArrayOf(0, 0)
            view.getLocationInWindow(location)

            renderer.setState(
                FocusRectUpdate(
                    location = location,
                    view = view
                )
            )
        }
    }

    private fun handleStateChanged() {
        enqueueInvalidate()
    }

    private fun enqueueInvalidate() {
        if (!invalidateEnqueued) {
            invalidateEnqueued = true
            postInvalidateOnAnimation()
        }
    }

    /**
     * Tests a square around the shifted center, not a circle. With centerX 140, xOffset 10 and
     * radius 50, a touch at x 195 gives dx 45, which counts as a hit.
     */
    private fun wasTouchedFocusView(ev: MotionEvent): Boolean {
        val state = renderer.state
        val dx = abs(state.centerX + state.xOffset - ev.x)
        val dy = abs(state.centerY - ev.y)
        val radius = state.radius
        return dx <= radius && dy <= radius
    }

    private fun clearAnimateFocusRadius() {
        // Listeners are removed before cancel, so the dropped animator no longer refreshes the
        // focus rect.
        radiusAnimator?.removeAllUpdateListeners()
        radiusAnimator?.cancel()
        radiusAnimator = null
    }

    fun animateFocusRadius(radius: Float, durationInMS: Long) {
        // Syncs the center before the animator starts, so the first frames use the current
        // position.
        refreshFocusViewRect()
        clearAnimateFocusRadius()

        val radiusAnimator = ObjectAnimator.ofFloat(this, "focusRadius", radius)
        radiusAnimator.duration = durationInMS
        radiusAnimator.interpolator = defaultInterpolator
        // Refreshes the center each frame, so the focus follows a view that moves during the
        // animation.
        radiusAnimator.addUpdateListener { refreshFocusViewRect() }
        radiusAnimator.start()
        this.radiusAnimator = radiusAnimator
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        renderer.setState(LayoutSizeUpdate(this))
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        renderer.update()

        renderer.bitmap?.let { canvas.drawBitmap(it, 0f, 0f, renderer.bitmapPaint) }
        // Reset only after drawing, so a state change during update still schedules the next
        // frame.
        invalidateEnqueued = false
    }

    fun setFocusView(view: View?) {
        // Detaches the listener from the old view before replacing it, so the old view stops
        // driving refreshes.
        focusViewRef?.get()?.let {
            it.viewTreeObserver?.removeOnGlobalLayoutListener(focusViewLayoutListener)
        }
        focusViewRef = view?.let(::WeakReference)
        refreshFocusViewRect()
        view?.viewTreeObserver?.addOnGlobalLayoutListener(focusViewLayoutListener)
    }

    fun setFocusXOffset(xOffset: Int) {
        renderer.setState(FocusXOffsetUpdate(xOffset))
    }

    /**
     * Runs once. Stopping the animator and dropping the state listener first keeps later updates
     * from scheduling redraws on a removed view.
     */
    fun dismiss() {
        if (dismissed) {
            return
        }
        dismissed = true

        clearAnimateFocusRadius()

        renderer.stateChangeListener = null

        (parent as? ViewGroup)?.removeView(this)

        setFocusView(null)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean =
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            onUserTouch?.invoke()
            // With willHandleTouch false, the down is consumed only outside the focus square;
            // inside it the method returns false.
            if (!willHandleTouch) !wasTouchedFocusView(event) else willHandleTouch
        } else {
            super.onTouchEvent(event)
        }

    /**
     * Forwards every renderer state change to a redraw request on the owning view.
     */
    private class StateChangeHandler(private val showcaseView: ShowcaseView) : Function1<RenderState, Unit> {
        override fun invoke(state: RenderState) {
            showcaseView.handleStateChanged()
        }

    }

    private class FocusRectUpdate(
        private val location: IntArray,
        private val view: View
    ) : Function1<RenderState, RenderState> {
        /**
         * The center is the window location plus half the size in whole pixels. A view at (100,
         * 200) that is 81×40 gives (140, 220).
         */
        override fun invoke(state: RenderState): RenderState =
            state.copy(
                centerX = location[0].toFloat() + view.width / 2,
                centerY = location[1].toFloat() + view.height / 2
            )

    }

    private class LayoutSizeUpdate(private val showcaseView: ShowcaseView) : Function1<RenderState, RenderState> {
        override fun invoke(state: RenderState): RenderState =
            state.copy(
                width = showcaseView.measuredWidth,
                height = showcaseView.measuredHeight
            )

    }

    private class FocusXOffsetUpdate(private val xOffset: Int) : Function1<RenderState, RenderState> {
        override fun invoke(state: RenderState): RenderState = state.copy(xOffset = xOffset)

    }

    private class FocusRadiusUpdate(
        private val radius: Float
    ) : Function1<RenderState, RenderState> {
        override fun invoke(state: RenderState): RenderState =
            state.copy(radius = radius)

    }

}
