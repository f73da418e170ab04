package ai.syrania.browser.android.widgets

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import com.airbnb.epoxy.EpoxyRecyclerView

/**
 * Epoxy list for the home feeds. A touch that lands while the list is still settling from a fling
 * stops the fling first, so the first tap is delivered instead of only halting the scroll.
 */
class FixTouchEpoxyRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : EpoxyRecyclerView(context, attrs, defStyleAttr) {

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_DOWN && scrollState == SCROLL_STATE_SETTLING) {
            stopScroll()
        }
        return super.onInterceptTouchEvent(e)
    }

    /** Public so a feed can put back the scroll position it saved for this list. */
    public override fun onRestoreInstanceState(state: Parcelable?) {
        super.onRestoreInstanceState(state)
    }
}
