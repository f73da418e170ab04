/*
 * Starts a fresh bookmark load on the fragment's view model when invoked.
 */
package ai.syrania.browser.android.ui.bookmark

class ReloadModelAction(
    private val fragment: BookmarkFragment,
): () -> Unit {
    override fun invoke() = fragment.viewModel.loadBookmarks()
}
