/*
 * Reducer returning a copy of CategoryFeedTabState with tabName replaced by the given name.
 */
package ai.syrania.browser.android.ui.homefeed.category

class TabNameReplaceAction(private val tabName: String) :
    Function1<CategoryFeedTabState, CategoryFeedTabState> {
    override fun invoke(state: CategoryFeedTabState) = state.copy(tabName = tabName)
}
