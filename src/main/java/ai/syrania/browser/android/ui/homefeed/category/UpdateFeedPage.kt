/*
 * Returns a copy of the state with currentItemPosition set to the given page, leaving every other
 * field unchanged.
 */
package ai.syrania.browser.android.ui.homefeed.category

internal class UpdateFeedPage(
    private val page: Int,
) : (CategoryFeedState) -> CategoryFeedState {
    override fun invoke(current: CategoryFeedState): CategoryFeedState {
        return current.copy(currentItemPosition = page)
    }
}
