/*
 * Internal selector returning MainViewState.categories, typed as non-null Any.
 */
package ai.syrania.browser.android.ui.homefeed.category

import ai.syrania.browser.android.ui.MainViewState

internal object MainCategoriesSelector : Function1<MainViewState, Any> {
    override fun invoke(state: MainViewState) = state.categories
}
