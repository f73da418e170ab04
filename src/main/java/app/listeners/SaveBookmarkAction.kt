/*
 * Saves the edited bookmark with the given title and URL and reports the outcome through the view
 * model's state.
 */
package app.listeners

import ai.syrania.browser.android.ui.bookmarkedit.BookmarkEditViewModel
import ai.syrania.browser.android.ui.bookmarkedit.BookmarkEditViewState
import io.reactivex.rxkotlin.subscribeBy

class SaveBookmarkAction(
    private val title: String,
    private val url: String,
    private val viewModel: BookmarkEditViewModel,
) : (BookmarkEditViewState) -> Unit {
    override fun invoke(state: BookmarkEditViewState) {
        // With no bookmark loaded, nothing is saved; without a chosen parent, the copy goes under
        // ROOT_FOLDER.
        state.bookmark?.let {
            val parentId = state.parentBookmark?.id ?: "ROOT_FOLDER"
            val toBeSaved = it.copy(parentId = parentId, name = title, url = url).copy(customIconUrl = null)
            // subscribeBy takes onError first: ErrorPostHandler records a failure, and
            // SaveResultHandler stores the exact copy that was sent.
            viewModel.addDisposable(
                viewModel.bookmarkManager.updateBookmark(
                    toBeSaved
                ).subscribeBy(
                    ErrorPostHandler(viewModel),
                    SaveResultHandler(viewModel, toBeSaved)
                )
            )
        }
    }
}
