package ai.syrania.browser.android.ui.homefeed.category

import z7.MavericksState

internal class CategoryFeedTabStateHandlerTwo(
    private val stateHandlerSource: CategoryViewModelProvider,
) : (MavericksState) -> Unit {

    override fun invoke(request: MavericksState) {
        // The state value is ignored; every emission just fires the callback.
        stateHandlerSource.callback.y()
    }
}
