package ai.syrania.browser.android.ui.homefeed.category

import ai.syrania.browser.android.services.apiservice.models.Category
import com.airbnb.mvrx.withState
import app.mainui.UpdateCategoriesIfChanged

/**
 * CategoriesUpdateHandler
 *
 * Handles updates to category lists from the view model.
 * Passes the categories to the main view model and synchronizes the tab adapter.
 *
 * @param fragment The parent CategoryFeedTabFragment
 */
class CategoriesUpdateHandler(private val fragment: CategoryFeedTabFragment) :
    Function1<List<Category>, Unit> {
    /**
     * Empty input changes nothing: the main view model and the tabs keep their previous
     * categories. The tab list is rebuilt from the tab view model's enabled categories, not from
     * this argument.
     */
    override fun invoke(categories: List<Category>) {
        // Early return if no categories available
        if (categories.isEmpty()) return

        // Update main ViewModel with new categories
        val mainViewModel = fragment.mainViewModel
        // This runs before the enabled categories are read, so the main view model is updated even
        // when no tab adapter exists yet.
        mainViewModel.withState(UpdateCategoriesIfChanged(categories, mainViewModel))

        // Read the enabled categories from the tab view model state
        val selectedCategories = withState(fragment.viewModel, CategoriesOnSelector)

        // Update tab adapter if category count changed
        fragment.tabAdapter?.let { adapter ->
            if (selectedCategories.isNotEmpty() && adapter.tabs.size != selectedCategories.size) {
                // A different count means tabs were added or removed, so the tabs are rebuilt and
                // a tab is selected again.
                fragment.bindTabs(selectedCategories)
                fragment.restoreSelectedTab()
            }
        }

        // Update tabs if categories content changed
        fragment.tabAdapter?.let { adapter ->
            if (selectedCategories.size == adapter.tabs.size &&
                (selectedCategories.containsAll(adapter.tabs) && adapter.tabs.containsAll(selectedCategories)).not()
            ) {
                // Same count but different members means categories were swapped, which the count
                // check above cannot detect. Order alone does not trigger this.
                fragment.bindTabs(selectedCategories)
                fragment.restoreSelectedTab()
            }
        }

        // Update tabs when nothing is cached for the current tab
        if (fragment.feedCache.findTabState(fragment.viewModel.tabId) == null) {
            // Without a cached feed for the current tab, the tabs are refreshed even when
            // unchanged, and the selected tab is left as is.
            fragment.bindTabs(selectedCategories)
        }
    }
}
