/*
 * Asks the TabAdapter's onFeedFragmentRequested callback for a FeedListener, returning null when
 * that callback is not set.
 */
package ai.syrania.browser.android.ui.homefeed.category

import ai.syrania.browser.android.ui.homefeed.FeedListener

internal class GetTabStateProvider(
    private val tabCallbacks: CategoryFeedTabFragment.TabAdapter,
) : () -> FeedListener? {
    override fun invoke(): FeedListener? {
        return tabCallbacks.onFeedFragmentRequested?.invoke()
    }
}
