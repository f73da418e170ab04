/*
 * Drag-reorder handler: moves one bookmark within the shown list, puts the new order into the view
 * state, and then persists it for the current folder through the bookmark manager.
 */
package app.bookmark.state

import ai.syrania.browser.android.ui.bookmark.BookmarkViewModel
import ai.syrania.browser.android.ui.bookmark.BookmarkViewState

internal class BookmarkMoveAction(private val viewModel: BookmarkViewModel,
                                  private val fromIndex: Int,
                                  private val toIndex: Int) : (BookmarkViewState) -> Any {
    override fun invoke(currentState: BookmarkViewState): Any {
        if (currentState.bookmarkList.isEmpty()) {
            return viewModel
        }

        // Works on a mutable copy. For [A, B, C] with fromIndex 0 and toIndex 2, removing A gives
        // [B, C], and inserting at 2 gives [B, C, A]. An index outside the list throws.
        val newBookmarkList = currentState.bookmarkList
                .toMutableList()
                .also { list ->
                    val item = list[fromIndex].copy()
                    list.removeAt(fromIndex)
                    list.add(toIndex, item)
                }
        viewModel.setState(BookmarksOnlyStateUpdate(newBookmarkList))
        // Persist the new order of the current folder
        val disposable = viewModel.bookmarkManager.reorderBookmarks(viewModel.currentFolderId(), newBookmarkList).subscribe()
        viewModel.addDisposable(disposable)
        return disposable
    }
}
