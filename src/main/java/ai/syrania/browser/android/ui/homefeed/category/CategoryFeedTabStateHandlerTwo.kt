package ai.syrania.browser.android.ui.homefeed.category

import com.airbnb.mvrx.MvRxState

internal class CategoryFeedTabStateHandlerTwo(
    private val stateHandlerSource: CategoryViewModelProvider,
) : (MvRxState) -> Unit {

    override fun invoke(request: MvRxState) {
        // The state value is ignored; every emission just fires the callback.
        stateHandlerSource.callback.postInvalidate()
    }
}
