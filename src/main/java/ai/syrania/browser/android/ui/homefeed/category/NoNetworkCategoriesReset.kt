/*
 * Reducer replacing the tab state's categories with CategoryFeedTabState.NO_NETWORK_CATEGORIES;
 * other fields are kept.
 */
package ai.syrania.browser.android.ui.homefeed.category

internal object NoNetworkCategoriesReset: Function1<CategoryFeedTabState, CategoryFeedTabState> {
    override fun invoke(state: CategoryFeedTabState): CategoryFeedTabState {
       return state.copy(categories = CategoryFeedTabState.NO_NETWORK_CATEGORIES)
    }
}
