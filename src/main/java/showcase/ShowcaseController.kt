/*
 * Highlights an anchor view with a ShowcaseView overlay added to the activity's content view, then
 * shows a tooltip bubble above it. show adds the overlay and, through a lazily created Handler,
 * posts two steps: growing the focus radius after the delay, and 150 ms later building and
 * positioning the tooltip popup. dismiss undoes all of this and removes pending posts, so a late
 * tooltip step cannot appear. The activity is held weakly and re-read at each step, and the shown
 * flag guards against showing or dismissing twice. Instances come from Builder.
 */
package showcase

import ai.syrania.browser.android.widgets.showcase.ShowcaseView
import ai.syrania.browser.android.widgets.showcase.Tooltip
import ai.syrania.browser.android.widgets.showcase.Tooltip.Alignment
import android.app.Activity
import android.graphics.Point
import android.os.Build
import android.os.Handler
import android.transition.Fade
import android.transition.TransitionSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import app.ui.list.DimensionUtils
import app.util.ContextUtils
import java.lang.ref.WeakReference
import app.transition.ScaleTransition

class ShowcaseController private constructor(
    activity: Activity,
    private val anchorView: View,
    private val radius: Float,
    private val xOffset: Int,
    private val messageRes: Int?,
    private val align: Alignment,
    private val yOffset: Int
) {
    private val activityRef: WeakReference<Activity>
    private val anchorRef: WeakReference<View>
    /**
     * Created on first use, so the Handler binds to the Looper of whichever thread first calls
     * show or dismiss.
     */
    private val handler: Lazy<Handler>
    private var showcaseView: ShowcaseView? = null
    private var speechPopup: Tooltip? = null
    /**
     * Set only once an overlay has actually been added, and cleared by dismiss.
     */
    private var shown = false

    init {
        this.activityRef = WeakReference(activity)
        this.anchorRef = WeakReference(anchorView)
        this.handler = lazy(HandlerProvider)
    }

    fun dismiss() {
        if (shown == false) {
            return
        }
        shown = false
        showcaseView?.dismiss()
        showcaseView = null
        // Drops both pending posts from show, so dismissing during the delay prevents both the
        // radius animation and the tooltip.
        getHandler().removeCallbacksAndMessages(null)
        // If the tooltip step has already run, its popup window is closed.
        speechPopup?.popupWindow?.dismiss()
        speechPopup = null
    }

    fun getHandler(): Handler {
        return handler.value
    }

    /**
     * delay is the wait in ms before the focus radius starts growing, and the tooltip follows 150
     * ms later; for example, delay 500 gives the radius at 500 ms and the tooltip at 650 ms.
     */
    fun show(delay: Long) {
        if (shown == true) {
            return
        }
        var createdView: ShowcaseView? = null
        // Returns without marking shown if the anchor has been collected; the same happens below
        // when the activity or content view is missing.
        val focusView = anchorRef.get() ?: return
        val activity = activityRef.get()
        if (activity != null) {
            val rootView = anchorView.getRootView()
            if (rootView != null) {
                val content = rootView.findViewById<ViewGroup>(android.R.id.content)
                if (content != null) {
                    val view = ShowcaseView(activity)
                    // -1 and -1 are MATCH_PARENT for width and height, so the overlay covers the
                    // whole content area.
                    content.addView(view, -1, -1)
                    createdView = view
                }
            }
        }
        val showcase = createdView ?: return
        shown = true

        // Any user touch on the overlay dismisses the whole showcase.
        showcase.onUserTouch = {
            dismiss()
        }
        showcase.willHandleTouch = false
        showcase.setFocusView(focusView)
        // Starts with no visible focus; the first post then grows it to radius over 150 ms, which
        // is the same 150 ms the tooltip post waits beyond the delay.
        showcase.focusRadius = 0f
        showcase.setFocusXOffset(xOffset)
        getHandler().postDelayed(Runnable { showcase.animateFocusRadius(radius, 150L) }, delay)
        // Re-reads the activity because it may be gone after the delay; with none, no tooltip is
        // built and speechPopup becomes null.
        getHandler().postDelayed(Runnable {
            val currentActivity = activityRef.get()
            val tooltip: Tooltip? = if (currentActivity == null) {
                null
            } else {
                // Falls back to a fixed text when no message resource was set on the Builder.
                val message = messageRes?.let { currentActivity.getString(it) } ?: "No message"
                // xOffset and yOffset become the tooltip's padding and margin, which are added
                // back into the popup offsets below.
                val builder = Tooltip.Builder(currentActivity).apply { padding = xOffset; margin = yOffset; text = message; alignment = align }
                builder.build()
            }
            if (tooltip != null) {
                tooltip.popupWindow.apply {
                    setContentView(tooltip.view)
                    // Popup enter and exit transitions need API 23; on older versions the popup
                    // appears without them.
                    if (Build.VERSION.SDK_INT >= 23) {
                        setEnterTransition(
                            TransitionSet()
                                .addTransition(
                                    ScaleTransition(
                                        true,
                                        when (align) {
                                            // The scale pivots at the bottom left, right or
                                            // center, matching the bubble's alignment, since the
                                            // bubble sits above the anchor.
                                            Alignment.Left -> ScaleTransition.PivotPoint.LeftBottom
                                            Alignment.Right -> ScaleTransition.PivotPoint.RightBottom
                                            Alignment.Center -> ScaleTransition.PivotPoint.CenterBottom
                                        }
                                    )
                                )
                                .addTransition(Fade())
                                .setInterpolator(DecelerateInterpolator())
                                .setDuration(120)
                        )
                        setExitTransition(Fade().setDuration(50))
                    }
                    // Measured with UNSPECIFIED specs to get the bubble's natural size before it
                    // is placed.
                    tooltip.view.measure(
                        View.MeasureSpec.makeMeasureSpec(0, 0),
                        View.MeasureSpec.makeMeasureSpec(0, 0)
                    )
                    val measuredSize = Pair<Int, Int>(tooltip.view.getMeasuredWidth(), tooltip.view.getMeasuredHeight())
                    val rightXoffset = measuredSize.component1()
                    val bottomYOffset = measuredSize.component2()
                    // Offset from the anchor's left edge: Left starts the bubble at the anchor's
                    // center, Right ends it there, and Center centers it there. For example, with
                    // an anchor 100 wide and a bubble 60 wide, Center gives 50 - 30 = 20, plus
                    // padding.
                    var xOff = when (align) {
                        Alignment.Left -> focusView.width / 2
                        Alignment.Right -> (focusView.width / 2) - rightXoffset
                        Alignment.Center -> (focusView.width / 2) - (rightXoffset / 2)
                    } + tooltip.padding
                    // The drop-down is placed below the anchor, so subtracting the anchor height,
                    // the bubble height and the margin lifts it above; for example, 48 + 60 + 8
                    // gives -116.
                    val yOff = -focusView.height - bottomYOffset - tooltip.margin
                    // Keep a centered tooltip at least 40dp away from the screen edges
                    if (align == Alignment.Center) {
                        val location = intArrayOf(0, 0)
                        focusView.getLocationOnScreen(location)
                        val screenSize = Point()
                        ContextUtils.getWindowManager(tooltip.context).getDefaultDisplay().getSize(screenSize)
                        val popupLeft = location[0] + xOff
                        val popupRight = rightXoffset + popupLeft
                        val edgeMargin = DimensionUtils.toPixels(1, 40f)
                        // Shifts right if the bubble would start inside the left margin, otherwise
                        // shifts left if it would end inside the right margin; only one side is
                        // corrected. For example, with a 100 px margin, popupLeft 30 adds 70.
                        if (popupLeft < edgeMargin) {
                            xOff += edgeMargin - popupLeft
                        } else {
                            val screenWidth = screenSize.x
                            if (popupRight > screenWidth - edgeMargin) {
                                xOff -= popupRight - screenWidth + edgeMargin
                            }
                        }
                    }
                    // Gravity.LEFT measures xOff from the anchor's left edge, which the offsets
                    // above assume.
                    showAsDropDown(focusView, xOff, yOff, Gravity.LEFT)
                }
            }
            // Stored even when null, so dismiss only closes a popup that was actually built.
            speechPopup = tooltip
        }, delay + 150L)
        // Kept so that dismiss can remove the overlay.
        showcaseView = showcase
    }

    /**
     * Collects the settings for ShowcaseController; setFocusView must be called before build, or
     * reading the lateinit property throws. Alignment defaults to Left, and radius and offsets
     * default to 0.
     */
    class Builder {
        private val activity: Activity
        private lateinit var focusView: View
        private var messageRes: Int? = null
        private var align = Alignment.Left
        /**
         * The final focus radius the highlight grows to after the delay.
         */
        var radius = 0f
        var xOffset = 0
        var yOffset = 0

        constructor(activity: Activity) : super() {
            this.activity = activity
        }

        fun build(): ShowcaseController {
            return ShowcaseController(activity, focusView, radius, xOffset, messageRes, align, yOffset)
        }

        fun setAlign(align: Alignment): Builder {
            this.align = align
            return this
        }

        fun setFocusView(view: View): Builder {
            focusView = view
            return this
        }

        fun setMessageRes(res: Int): Builder {
            messageRes = res
            return this
        }
    }
}
