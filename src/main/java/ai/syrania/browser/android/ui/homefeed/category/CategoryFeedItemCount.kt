/*
 * Adds up the item counts of every feed in a CategoryFeedState.
 */
package ai.syrania.browser.android.ui.homefeed.category

internal object CategoryFeedItemCount : (CategoryFeedState) -> Int {

    override fun invoke(state: CategoryFeedState) =
        state.feeds
            .sumOf {
                // A feed with null items counts as 0, so feeds with 3 items, null and 2 items
                // total 5.
                it.items?.size ?: 0
            }
}
