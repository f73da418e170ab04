/*
 * Bundles the listeners and change tracker that buildSearchBar reads.
 */
package ai.syrania.browser.android.ui.homefeed

data class HomeSearchBarViewArgument(
    val feedListener: FeedListener,
    val shortcutEventListener: ShortcutEventListener,
    val onChangedListener: ChangeTracker,
)
