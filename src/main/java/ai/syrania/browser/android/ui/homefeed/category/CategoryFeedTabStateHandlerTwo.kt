/*
 * Same behaviour as CategoryFeedTabStateHandler: it discards the incoming state and calls
 * postInvalidate on its view.
 */
package ai.syrania.browser.android.ui.homefeed.category

import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.MvRxView

internal class CategoryFeedTabStateHandlerTwo(
    private val stateHandlerSource: MvRxView,
) : (MvRxState) -> Unit {

    override fun invoke(request: MvRxState) {
        stateHandlerSource.postInvalidate()
    }
}
