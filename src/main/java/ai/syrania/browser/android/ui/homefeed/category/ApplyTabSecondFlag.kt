/*
 * Passes the Boolean it receives straight to the fragment's setSearchBarVisible.
 */
package ai.syrania.browser.android.ui.homefeed.category

internal class ApplyTabSecondFlag(
    private val fragment: CategoryFeedTabFragment,
) : (Boolean) -> Unit {
    override fun invoke(boolean: Boolean) {
        fragment.setSearchBarVisible(boolean)
    }
}
