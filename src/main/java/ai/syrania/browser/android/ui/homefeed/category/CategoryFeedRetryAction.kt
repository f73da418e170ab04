/*
 * Retry handler for the category feed. It first cancels any running load. If the view model
 * reports it had to initialize, it reloads the whole feed; otherwise it loads the first page only
 * when the feed is empty.
 */
package ai.syrania.browser.android.ui.homefeed.category

internal class CategoryFeedRetryAction(
    private val fragment: CategoryFeedFragment,
) : () -> Unit {

    override fun invoke() {
        fragment.cancelLoadJob()
        if (fragment.viewModel.initIfNeeded()) {
            fragment.reload()
        } else {
            fragment.viewModel.loadFirstPageIfEmpty()
        }
    }
}
