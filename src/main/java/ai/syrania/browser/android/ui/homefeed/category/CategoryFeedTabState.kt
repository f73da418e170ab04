/*
 * Holds the category tabs and the selected position, and categoriesOn keeps only the categories
 * whose onOff flag is true.
 */
package ai.syrania.browser.android.ui.homefeed.category

import ai.syrania.browser.android.services.apiservice.models.Category
import com.airbnb.mvrx.MvRxState

data class CategoryFeedTabState(
  val categories: List<Category> = emptyList(),
  val position: Int = 0,
  val tabName: String = ""
) : MvRxState {
  val categoriesOn
    get() = categories.filter { it.onOff }

  companion object {
    private const val NO_NETWORK_CATEGORY_ID = -1
    /**
     * A one-item fallback list whose category has id -1.
     */
    val NO_NETWORK_CATEGORIES =
      listOf(Category(NO_NETWORK_CATEGORY_ID, "", 0, true))
  }
}
