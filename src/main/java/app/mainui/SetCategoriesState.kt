/*
 * State reducer that returns a copy of MainViewState with its categories replaced by the held
 * list.
 */
package app.mainui

import ai.syrania.browser.android.services.apiservice.models.Category
import ai.syrania.browser.android.ui.MainViewState

class SetCategoriesState(val categories: List<Category>) : (MainViewState) -> MainViewState{
    override fun invoke(state: MainViewState): MainViewState {
        return state.copy(categories = categories)
    }
}
