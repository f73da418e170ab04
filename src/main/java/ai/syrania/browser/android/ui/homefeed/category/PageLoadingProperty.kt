/*
 * Reads the isPageLoading flag from a CategoryFeedState.
 */
package ai.syrania.browser.android.ui.homefeed.category

internal object PageLoadingProperty : Function1<CategoryFeedState, Boolean> {
    override fun invoke(state: CategoryFeedState) = state.isPageLoading
}
