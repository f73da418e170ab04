/*
 * Returns the CategoryFeedTabState it receives unchanged, as a no-op mapping.
 */
package ai.syrania.browser.android.ui.homefeed.category

internal object IdentityTabStateMapper : (CategoryFeedTabState) -> CategoryFeedTabState {
    override fun invoke(categoryFeedSkeleton: CategoryFeedTabState): CategoryFeedTabState {
        return categoryFeedSkeleton
    }
}
