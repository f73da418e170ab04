package ai.syrania.browser.android.ui.homefeed.category

import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksView

/**
 * CategoryFeedRefreshHandler
 *
 * Posts an invalidate to the category feed view
 */
class CategoryFeedRefreshHandler(private val view: MavericksView) :
    Function1<MavericksState, Unit> {
    /**
     * The state argument is unused; every change posts an invalidate.
     */
    override fun invoke(it: MavericksState) {
        view.postInvalidate()
    }
}
