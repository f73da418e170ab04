/*
 * Reads the current MainViewState and, only when its categories are not equal to the given list,
 * asks the view model to apply SetCategoriesState.
 */
package app.mainui

import ai.syrania.browser.android.services.apiservice.models.Category
import ai.syrania.browser.android.ui.MainViewModel
import ai.syrania.browser.android.ui.MainViewState

class UpdateCategoriesIfChanged(val categories: List<Category>, val viewModel: MainViewModel): (MainViewState) -> Unit{
    override fun invoke(state: MainViewState) {
        if (state.categories != categories) {
            viewModel.setState(SetCategoriesState(categories))
        }
    }
}
