package app.bookmark.state

import ai.syrania.browser.android.ui.bookmark.BookmarkViewModel
import ai.syrania.browser.android.ui.bookmark.BookmarkViewState
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Answer to the folder picker: moves the selected bookmarks into the chosen folder, then reloads
 * the current folder and leaves edit mode.
 */
class BookmarkFragmentTargetCallback(
    private val viewModel: BookmarkViewModel,
    private val folderId: String
) : (BookmarkViewState) -> Unit {
    override fun invoke(state: BookmarkViewState) {
        // A folder cannot be moved into itself, so such a pick changes nothing.
        if (folderId in state.selectedFolderIds) return
        val moved = state.selectedBookmarks.map { it.copy(parentId = folderId) }
        viewModel.addDisposable(
            viewModel.bookmarkManager.replaceAllBookmarks(moved)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    viewModel.resetState(false)
                    viewModel.loadBookmarks()
                }, IgnoreThrowable)
        )
    }
}
