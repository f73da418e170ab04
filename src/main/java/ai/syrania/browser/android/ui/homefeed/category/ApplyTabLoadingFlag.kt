/*
 * Passes the Boolean it receives straight to the fragment's setTabLayoutContainerVisible.
 */
package ai.syrania.browser.android.ui.homefeed.category

internal class ApplyTabLoadingFlag(
    private val fragment: CategoryFeedTabFragment,
) : (Boolean) -> Unit {
    override fun invoke(boolean: Boolean) {
        fragment.setTabLayoutContainerVisible(boolean)
    }
}
