/*
 * Accessor that returns the categories list held in a CategoryFeedTabState.
 */
package ai.syrania.browser.android.ui.homefeed.category

internal object CategoryFeedTabCategoriesProperty {
    fun get(state: CategoryFeedTabState) = state.categories
}
