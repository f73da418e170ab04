package ai.syrania.browser.android.ui.homefeed.category

import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.MvRxView

/**
 * CategorySettingRefreshAction
 *
 * Posts an invalidate to the category setting view
 */
class CategorySettingRefreshAction(private val view: MvRxView) :
    Function1<MvRxState, Unit> {
    /**
     * The state value is ignored; each change only posts an invalidate.
     */
    override fun invoke(it: MvRxState) {
        view.postInvalidate()
    }
}
