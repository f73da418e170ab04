/*
 * Forwards a boolean to the tab adapter's onRefreshChanged callback; nothing happens while that
 * callback is null.
 */
package ai.syrania.browser.android.ui.homefeed.category

class TabFragmentFirstCallback(private val adapter: CategoryFeedTabFragment.TabAdapter) :
    Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        adapter.onRefreshChanged?.invoke(value)
    }
}
