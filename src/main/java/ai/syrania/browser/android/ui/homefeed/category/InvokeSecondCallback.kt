/*
 * Fires the TabAdapter's onTabsReady callback if one is set; otherwise nothing happens.
 */
package ai.syrania.browser.android.ui.homefeed.category

internal class InvokeSecondCallback(
    private val tabCallbacks: CategoryFeedTabFragment.TabAdapter,
) : () -> Unit {
    override fun invoke() {
        tabCallbacks.onTabsReady?.invoke()
    }
}
