/*
 * Reducer that resets currentPage to 0 and sets reloaded to the constructor's flag.
 */
package ai.syrania.browser.android.ui.homefeed.category

internal class ReloadedFlagAction(private val reloaded: Boolean) :
    Function1<CategoryFeedState, CategoryFeedState> {
    override fun invoke(state: CategoryFeedState) = state.copy(currentPage = 0, reloaded = reloaded)
}
