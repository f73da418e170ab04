/*
 * Reducer returning a copy of CategoryFeedTabState whose position is set to the given tab index.
 */
package ai.syrania.browser.android.ui.homefeed.category

class TabIndexReplaceAction(private val tabIndex: Int) :
    Function1<CategoryFeedTabState, CategoryFeedTabState> {
    override fun invoke(state: CategoryFeedTabState) = state.copy(position = tabIndex)
}
