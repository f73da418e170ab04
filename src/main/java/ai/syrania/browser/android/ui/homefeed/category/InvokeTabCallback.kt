/*
 * Fires the TabAdapter's onTabSelected callback if one is set; otherwise nothing happens.
 */
package ai.syrania.browser.android.ui.homefeed.category

internal class InvokeTabCallback(
    private val tabCallbacks: CategoryFeedTabFragment.TabAdapter,
) : () -> Unit {
    override fun invoke() {
        tabCallbacks.onTabSelected?.invoke()
    }
}
