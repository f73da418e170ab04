package ai.syrania.browser.android.ui.homefeed.category

import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.MvRxView

/**
 * CategoryFeedRefreshHandler
 *
 * Posts an invalidate to the category feed view
 */
class CategoryFeedRefreshHandler(private val view: MvRxView) :
    Function1<MvRxState, Unit> {
    /**
     * The state argument is unused; every change posts an invalidate.
     */
    override fun invoke(it: MvRxState) {
        view.postInvalidate()
    }
}
