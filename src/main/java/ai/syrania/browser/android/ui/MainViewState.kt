package ai.syrania.browser.android.ui

import ai.syrania.browser.android.services.apiservice.models.Category
import com.airbnb.mvrx.MvRxState

/**
 * State shared by the screens of MainActivity: the home feed categories, in the user's order.
 * Starts empty until the category feed reports its list (UpdateCategoriesIfChanged).
 */
data class MainViewState(
    val categories: List<Category> = emptyList()
) : MvRxState
