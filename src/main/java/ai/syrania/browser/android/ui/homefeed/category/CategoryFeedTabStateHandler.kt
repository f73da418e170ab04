package ai.syrania.browser.android.ui.homefeed.category

import com.airbnb.mvrx.MvRxState

internal class CategoryFeedTabStateHandler(
    private val stateHandlerSource: MainViewModelProvider,
) : (MvRxState) -> Unit {

    override fun invoke(request: MvRxState) {
        // The state value is ignored; every emission just fires the callback.
        stateHandlerSource.callback.postInvalidate()
    }
}
