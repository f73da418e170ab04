/*
 * Reducer that returns a copy of the state holding the stored bookmark list, with loading marked
 * finished.
 */
package ai.syrania.browser.android.ui.bookmark

import ai.syrania.browser.android.data.bookmark.BookmarkEntity

class BookmarkListUpdater(
    private val bookmarks: List<BookmarkEntity>,
) : (BookmarkViewState) -> BookmarkViewState {
    override fun invoke(state: BookmarkViewState): BookmarkViewState = state.copy(
        isInitializing = false,
        bookmarkList = bookmarks,
        selectedBookmarkIds = setOf(),
    )
}
