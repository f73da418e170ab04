/*
 * Reads the nullable tabName from a CategoryFeedTabState.
 */
package ai.syrania.browser.android.ui.homefeed.category

internal object TabNameSelector : Function1<CategoryFeedTabState, String?> {
    override fun invoke(state: CategoryFeedTabState) = state.tabName
}
