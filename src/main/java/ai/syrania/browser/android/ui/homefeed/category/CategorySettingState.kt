/*
 * MvRx state for the category settings screen. It holds the editable categories, which default to
 * an empty list, and a selectable flag that starts as true.
 */
package ai.syrania.browser.android.ui.homefeed.category

import ai.syrania.browser.android.services.apiservice.models.Category
import com.airbnb.mvrx.MvRxState

data class CategorySettingState(
    val categories: List<Category> = listOf(),
    val selectable: Boolean = true,
) : MvRxState
