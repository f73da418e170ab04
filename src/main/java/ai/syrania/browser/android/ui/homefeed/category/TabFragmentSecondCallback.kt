/*
 * Forwards a boolean to the tab adapter's onSearchBarChanged callback, and skips the call when
 * that callback is null.
 */
package ai.syrania.browser.android.ui.homefeed.category

class TabFragmentSecondCallback(private val adapter: CategoryFeedTabFragment.TabAdapter) :
    Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        adapter.onSearchBarChanged?.invoke(value)
    }
}
