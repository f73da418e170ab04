/*
 * Tab selection handler that dispatches two actions to the view model: first the selected index,
 * then the tab name.
 */
package ai.syrania.browser.android.ui.homefeed.category

internal class CategoryFeedTabSelectAction(
    private val fragment: CategoryFeedTabFragment,
) : (Int, String) -> Unit {

    override fun invoke(position: Int, name: String) {
        fragment.viewModel.dispatch(TabIndexReplaceAction(position))
        fragment.viewModel.dispatch(TabNameReplaceAction(name))
    }
}
