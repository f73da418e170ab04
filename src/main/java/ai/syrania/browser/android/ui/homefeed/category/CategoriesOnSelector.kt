/*
 * Selector that returns the categoriesOn list of a CategoryFeedTabState as it is.
 */
package ai.syrania.browser.android.ui.homefeed.category

import ai.syrania.browser.android.services.apiservice.models.Category

internal object CategoriesOnSelector : (CategoryFeedTabState) -> List<Category> {

    override fun invoke(state: CategoryFeedTabState) = state.categoriesOn
}
