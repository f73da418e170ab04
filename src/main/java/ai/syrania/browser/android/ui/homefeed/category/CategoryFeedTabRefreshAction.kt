/*
 * Refresh action for the tab screen that asks its view model to fetch the categories again.
 */
package ai.syrania.browser.android.ui.homefeed.category

internal class CategoryFeedTabRefreshAction(
    private val fragment: CategoryFeedTabFragment,
) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.fetchCategories()
    }
}
