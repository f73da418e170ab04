/*
 * Reducer returning a copy of CategoryFeedTabState whose categories are replaced by the
 * constructor's list; other fields are kept.
 */
package ai.syrania.browser.android.ui.homefeed.category

import ai.syrania.browser.android.services.apiservice.models.Category

class CategoriesReplaceAction(private val categories: List<Category>) :
    Function1<CategoryFeedTabState, CategoryFeedTabState> {
    override fun invoke(state: CategoryFeedTabState) = state.copy(categories = categories)
}
