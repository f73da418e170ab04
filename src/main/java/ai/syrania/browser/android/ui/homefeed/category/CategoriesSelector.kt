/*
 * Internal selector returning the categories of a CategoryFeedTabState as Any?.
 */
package ai.syrania.browser.android.ui.homefeed.category

internal object CategoriesSelector : Function1<CategoryFeedTabState, Any?> {
    override fun invoke(state: CategoryFeedTabState) = state.categories
}
