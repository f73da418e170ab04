/*
 * Identity function on CategoryFeedState that returns the same state it is given.
 */
package ai.syrania.browser.android.ui.homefeed.category

internal object CategoryFeedIdentity : (CategoryFeedState) -> CategoryFeedState {

    override fun invoke(it: CategoryFeedState) = it
}
