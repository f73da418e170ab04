/*
 * Returns the fragment's listener, typed as Any?, each time it is called.
 */
package ai.syrania.browser.android.ui.homefeed.category

internal class GetTabFieldProvider(
    private val fragment: CategoryFeedTabFragment,
) : () -> Any? {
    override fun invoke(): Any? {
        return fragment.listener
    }
}
