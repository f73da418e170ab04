/*
 * Reducer returning a copy of CategoryFeedState with loadingState set to LoadState.Idle.
 */
package ai.syrania.browser.android.ui.homefeed.category

import ai.syrania.browser.android.ui.homefeed.LoadState

internal object CategoryFeedStateReset : Function1<CategoryFeedState, CategoryFeedState> {
    override fun invoke(state: CategoryFeedState) = state.copy(loadingState = LoadState.Idle)
}
