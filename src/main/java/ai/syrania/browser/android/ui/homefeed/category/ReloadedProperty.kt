/*
 * Reads the reloaded flag from a CategoryFeedState.
 */
package ai.syrania.browser.android.ui.homefeed.category

internal object ReloadedProperty : Function1<CategoryFeedState, Boolean> {
    override fun invoke(state: CategoryFeedState) = state.reloaded
}
