/*
 * Moves a category within a mutable copy of the settings list and returns the state holding that
 * copy.
 */
package ai.syrania.browser.android.ui.homefeed.category

import ai.syrania.browser.android.services.apiservice.models.Category

class CategoryReorderAction(private val category: Category, private val index: Int) :
    Function1<CategorySettingState, CategorySettingState> {
    override fun invoke(state: CategorySettingState): CategorySettingState {
        val categories = state.categories.toMutableList()
            .apply remove@{
                this.remove(category)
            }.apply add@{
                // The index applies to the list after removal: moving A to index 2 in [A,B,C]
                // gives [B,C,A]. An index beyond the shortened list's size throws.
                this.add(index, category)
            }
        return state.copy(categories = categories)
    }
}
