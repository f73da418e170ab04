package app.bookmark.state

import ai.syrania.browser.android.ui.bookmark.BookmarkViewModel
import ai.syrania.browser.android.ui.bookmark.BookmarkViewState

/**
 * Answer to the folder picker: moves the selected bookmarks into the chosen folder through
 * DeleteBookmarkById, which saves each under its new parent and reloads the current folder.
 */
class BookmarkFragmentTargetCallback(
    private val viewModel: BookmarkViewModel,
    private val folderId: String
) : (BookmarkViewState) -> Unit {
    override fun invoke(state: BookmarkViewState) {
        // A folder cannot be moved into itself, so such a pick changes nothing.
        if (folderId in state.selectedFolderIds) return
        DeleteBookmarkById(viewModel, folderId).invoke(state)
    }
}
