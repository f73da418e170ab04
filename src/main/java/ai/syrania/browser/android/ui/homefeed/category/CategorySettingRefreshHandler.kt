package ai.syrania.browser.android.ui.homefeed.category

import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.MvRxView

/**
 * CategorySettingRefreshHandler
 *
 * Posts an invalidate to the category setting view
 */
class CategorySettingRefreshHandler(private val view: MvRxView) :
    Function1<MvRxState, Unit> {
    /**
     * The state is ignored; any state change just schedules a redraw.
     */
    override fun invoke(it: MvRxState) {
        view.postInvalidate()
    }
}
