package ai.syrania.browser.android.ui.homefeed.category

import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksView

/**
 * CategorySettingRefreshAction
 *
 * Posts an invalidate to the category setting view
 */
class CategorySettingRefreshAction(private val view: MavericksView) :
    Function1<MavericksState, Unit> {
    /**
     * The state value is ignored; each change only posts an invalidate.
     */
    override fun invoke(it: MavericksState) {
        view.postInvalidate()
    }
}
