/*
 * Reducer returning a copy of CategorySettingState whose categories are the list given at
 * construction; other fields are unchanged.
 */
package ai.syrania.browser.android.ui.homefeed.category

import ai.syrania.browser.android.services.apiservice.models.Category

class CategoriesListAction(private val categories: List<Category>) :
    Function1<CategorySettingState, CategorySettingState> {
    override fun invoke(state: CategorySettingState) = state.copy(categories = categories)
}
