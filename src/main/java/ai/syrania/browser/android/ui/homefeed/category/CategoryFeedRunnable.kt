package ai.syrania.browser.android.ui.homefeed.category

/**
 * Scrolls a category feed back to its first item once posted. Kind 1 is posted by the scroll
 * listener when the list comes to rest at the top; kind 2 runs a scroll that was requested while
 * the list was still moving and clears that request.
 */
class CategoryFeedRunnable(
    private val fragment: CategoryFeedFragment,
    private val kind: Int,
) : Runnable {

    override fun run() {
        if (fragment.view == null) return
        if (kind == 2) {
            fragment.viewModel.scrollPending = false
        }
        fragment.binding.recyclerView.scrollToPosition(0)
    }
}
