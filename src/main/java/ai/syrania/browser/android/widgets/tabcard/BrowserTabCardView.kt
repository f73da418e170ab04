/*
 * A tab card that the user can swipe sideways to close, built as a FrameLayout around an inflated
 * layout holding a CardView, a thumbnail, a title, a close button and two delete texts. A touch
 * that starts inside the card goes to a ViewDragHelper. Its callback keeps the card on a
 * horizontal track one card width either side of where it rested, fades the card and the delete
 * texts by offset, and on release decides from velocity or distance whether to dismiss.
 * SettleRunnable then animates the card frame by frame and either fires onSwipeCloseListener or
 * restores the alphas. resetState, also run on attach, returns the card to its resting look.
 */
package ai.syrania.browser.android.widgets.tabcard

import ai.syrania.browser.android.R
import ai.syrania.browser.android.widgets.TopCropImageView
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Outline
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.FloatRange
import androidx.appcompat.widget.AppCompatImageButton
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.customview.widget.ViewDragHelper
import app.ui.list.DimensionUtils

internal class BrowserTabCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Reposts itself on every animation frame while continueSettling reports motion left. When the
     * settle ends, a dismiss calls onSwipeCloseListener; otherwise both delete texts are hidden
     * and the card is made fully opaque again.
     */
    private inner class SettleRunnable(
        val view: View,
        val dismissOnEnd: Boolean,
    ) : Runnable {
        override fun run() {
            with(viewDragHelper) {
                if (continueSettling(true)) {
                    view.postOnAnimation(this@SettleRunnable)
                } else if (dismissOnEnd) {
                    onSwipeCloseListener?.invoke()
                } else {
                    this@BrowserTabCardView.setDeleteTextAlpha(0f, 0f)
                    tabCard.alpha = 1f
                }
            }
        }
    }

    companion object {
        /**
         * The rounded rectangle starts radius pixels above the view, so the top corners fall
         * outside the bounds and only the bottom corners show as rounded once the view clips to
         * this outline.
         */
        private val roundOutline = object : ViewOutlineProvider() {

            // 1 is the dip unit
            private val radius = DimensionUtils.toPixels(1, 10f)

            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, -radius, view.width, view.height, radius.toFloat())
            }
        }
    }

    /**
     * Lazy because dragCallback is declared further down and is not yet initialized when this
     * property initializer runs; the helper is first built on use, after construction has
     * finished.
     */
    private val viewDragHelperLazy = lazy {
        ViewDragHelper.create(this, 0.5f, dragCallback)
    }

    private val viewDragHelper: ViewDragHelper by viewDragHelperLazy

    private val dragCallback = object : ViewDragHelper.Callback() {

        private val invalidPointer = -1

        private var activePointerId = invalidPointer

        // Int.MIN_VALUE means not yet captured. The first capture records the card's resting left,
        // and it is never reassigned after that, so every later drag and settle is measured from
        // that same position.
        private var initialLeft = Int.MIN_VALUE

        // The card can move at most one width either way: with initialLeft 0 and width 300, left
        // is held within -300..300.
        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            val childWidth = child.width
            val maxLeft = initialLeft - childWidth
            val maxRight = initialLeft + childWidth
            return when {
                left < maxLeft -> maxLeft
                left > maxRight -> maxRight
                else -> left
            }
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            return child.top
        }

        override fun getViewHorizontalDragRange(child: View): Int {
            return child.width
        }

        // Asking the grandparent not to intercept keeps the remaining events of this drag coming
        // here instead of to an enclosing container.
        override fun onViewCaptured(view: View, pointerId: Int) {
            activePointerId = pointerId
            if (initialLeft == Int.MIN_VALUE) {
                initialLeft = view.left
            }
            view.parent?.parent?.requestDisallowInterceptTouchEvent(true)
        }

        override fun onViewPositionChanged(
            changedView: View, left: Int, top: Int, dx: Int, dy: Int
        ) {
            val offset = left - initialLeft
            val horizontalRange = getViewHorizontalDragRange(changedView)
            // calculate alpha for tab card.
            run {
                val offsetAbs = Math.abs(offset)
                val fromThreshold = horizontalRange * dismissRatio
                val cardViewAlpha = Math.max(
                    1f - (offsetAbs - fromThreshold) / (horizontalRange - fromThreshold), 0f
                )
                tabCard.alpha = cardViewAlpha
            }
            // calculate alpha for delete texts.
            run {
                val offsetAbs = Math.abs(offset)
                val fromThreshold = dismissRatio * horizontalRange
                val offsetLeft = offset < 0
                val offsetRight = offset >= 0
                // Up to the threshold the text fades in (offset 90 of 300 gives 0.5). Beyond it
                // the text fades out from max(0.78, 0.9) × 300 = 270, so 285 gives 0.5. A
                // rightward offset (offset >= 0) lights the left text, the side the card uncovers.
                if (offsetAbs <= fromThreshold) {
                    val deleteTextAlpha = Math.min(offsetAbs / fromThreshold, 1f)
                    setDeleteTextAlpha(
                        if (offsetRight) deleteTextAlpha else 0f,
                        if (offsetLeft) deleteTextAlpha else 0f
                    )
                } else {
                    val deleteTextAlphaThreshold =
                        Math.max(dismissRatio * 1.3f, 0.9f) * horizontalRange
                    val deleteTextAlpha = Math.max(
                        1f - (offsetAbs - deleteTextAlphaThreshold) / (horizontalRange - deleteTextAlphaThreshold),
                        0f
                    )
                    setDeleteTextAlpha(
                        if (offsetRight) deleteTextAlpha else 0f,
                        if (offsetLeft) deleteTextAlpha else 0f
                    )
                }
            }
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            activePointerId = invalidPointer
            // calculate dismiss.
            val dismiss = run {
                // A drag that is mostly vertical never dismisses. With any horizontal velocity,
                // the fling must exceed max(0.4 × width, 300) px/s in the same direction as the
                // offset; a width of 1000 needs 400. Only a zero-velocity release falls back to
                // distance, for example at least 180 of a 300 width.
                if (Math.abs(yvel) > Math.abs(xvel)) {
                    // velocity is dominated by vertical, so ignore it.
                    return@run false
                }
                if (xvel != 0f) {
                    val offset = releasedChild.left - initialLeft
                    val swipeVelocity = Math.max(0.4f * releasedChild.width.toFloat(), 300f)
                    return@run (offset > 0 && xvel > swipeVelocity) || // right
                            (offset < 0 && xvel < -swipeVelocity) // left
                }
                val offset = Math.abs(releasedChild.left - initialLeft)
                val offsetThreshold = (releasedChild.width * dismissRatio).toInt()
                offset >= offsetThreshold
            }
            // calculate target for next settle animation.
            val targetLeft = run {
                if (!dismiss) {
                    initialLeft
                } else {
                    if (releasedChild.left > initialLeft) {
                        initialLeft + releasedChild.width
                    } else {
                        initialLeft - releasedChild.width
                    }
                }
            }
            // settleCapturedViewAt returns false when the card is already at the target, so a
            // dismiss then fires at once without animating.
            if (viewDragHelper.settleCapturedViewAt(targetLeft, releasedChild.top)) {
                releasedChild.postOnAnimation(SettleRunnable(releasedChild, dismiss))
            } else if (dismiss) {
                onSwipeCloseListener?.invoke()
            }
        }

        // Only the CardView child is draggable, and while a pointer is active no other pointer can
        // take the drag; onViewReleased clears the pointer.
        override fun tryCaptureView(view: View, pointerId: Int): Boolean {
            return view is CardView
                    && (activePointerId == invalidPointer || activePointerId == pointerId)
        }
    }

    var onSwipeCloseListener: (() -> Unit)? = null

    var onCloseListener: (() -> Unit)? = null

    var onClickListener: ((View) -> Unit)? = null

    /**
     * Records whether the current gesture's DOWN landed on the card, so later events in the same
     * gesture are handled the same way.
     */
    private var interceptActive: Boolean = false

    private val dismissRatio = 0.6f

    val thumbnailView: ImageView

    private val titleText: TextView

    private val closeButton: AppCompatImageButton

    private val tabCard: CardView

    init {
        inflate(context, R.layout.widget_browser_tab_card, this)
        findViewById<FrameLayout>(R.id.thumbnailBackground).apply {
            outlineProvider = roundOutline
            clipToOutline = true
        }
        thumbnailView = findViewById<TopCropImageView>(R.id.thumbnailImage)
        titleText = findViewById(R.id.tabTitleText)
        closeButton = findViewById(R.id.closeTabButton)
        tabCard = findViewById(R.id.tabCardView)
        thumbnailView.setOnClickListener {
            onClickListener?.invoke(it)
        }
        tabCard.setOnClickListener { onClickListener?.invoke(it) }
        closeButton.setOnClickListener {
            onCloseListener?.invoke()
        }
    }

    fun resetState() {
        // abort() also ends a running fling (reporting the last position to the callback) and
        // puts the helper back to idle.
        viewDragHelper.abort()
        // Running this on attach means a card that is reattached after being swiped starts opaque,
        // with both delete texts hidden.
        tabCard.alpha = 1f
        setDeleteTextAlpha(0f, 0f)
        requestLayout()
    }

    /** @param [leftStart] from 0 to 1, how much left delete text need to display. */
    fun setDeleteTextAlpha(
        @FloatRange(from = 0.0, to = 1.0) leftStart: Float,
        @FloatRange(from = 0.0, to = 1.0) rightStart: Float
    ) {
        // The texts are looked up on every call, including once per frame during a drag, because
        // no field holds them.
        findViewById<TextView>(R.id.leftDeleteText).alpha = leftStart
        findViewById<TextView>(R.id.rightDeleteText).alpha = rightStart
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        resetState()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        var intercept = interceptActive
        // Only a DOWN inside the card's bounds, in this view's coordinates, turns interception on.
        // UP and CANCEL clear the flag, but the event carrying them is still judged by the value
        // held before.
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val rect =
                    Rect(tabCard.left, tabCard.top, tabCard.right, tabCard.bottom)
                intercept = rect.contains(ev.x.toInt(), ev.y.toInt())
                interceptActive = intercept
            }

            MotionEvent.ACTION_UP -> {
                interceptActive = false
            }

            MotionEvent.ACTION_CANCEL -> {
                interceptActive = false
            }
        }
        return if (intercept) {
            viewDragHelper.shouldInterceptTouchEvent(ev)
        } else {
            false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true keeps the rest of the gesture coming to this view so the helper sees
        // every move and the release.
        viewDragHelper.processTouchEvent(event)
        return true
    }

    fun setTitle(title: CharSequence?) {
        titleText.text = title
    }

    fun setUseSecretTheme(useSecretTheme: Boolean) {
        // The secret theme uses white for both the title and the close icon tint, and a separate
        // card background color.
        val textColor = if (useSecretTheme) {
            ResourcesCompat.getColor(resources, R.color.text_white, null)
        } else {
            ResourcesCompat.getColor(resources, R.color.tabs_tab_card_title, null)
        }
        titleText.setTextColor(textColor)
        closeButton.imageTintList = ColorStateList.valueOf(
            textColor
        )
        val bgColor = if (useSecretTheme) {
            ResourcesCompat.getColor(resources, R.color.tabs_tab_card_bg_secret, null)
        } else {
            ResourcesCompat.getColor(resources, R.color.tabs_tab_card_bg, null)
        }
        tabCard.setCardBackgroundColor(bgColor)
    }
}
