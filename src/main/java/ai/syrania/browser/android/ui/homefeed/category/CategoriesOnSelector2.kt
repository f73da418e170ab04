/*
 * Selector returning categoriesOn from a CategoryFeedTabState, typed as Any?.
 */
package ai.syrania.browser.android.ui.homefeed.category

object CategoriesOnSelector2 : Function1<CategoryFeedTabState, Any?> {
    override fun invoke(state: CategoryFeedTabState) = state.categoriesOn
}
