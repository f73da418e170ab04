package ai.syrania.browser.android.ui.homefeed.category

import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksView

/**
 * CategorySettingRefreshHandler
 *
 * Posts an invalidate to the category setting view
 */
class CategorySettingRefreshHandler(private val view: MavericksView) :
    Function1<MavericksState, Unit> {
    /**
     * The state is ignored; any state change just schedules a redraw.
     */
    override fun invoke(it: MavericksState) {
        view.postInvalidate()
    }
}
