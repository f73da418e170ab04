/*
 * Immutable MvRx state for the bookmark screen, holding the list, breadcrumb, mode and selected
 * ids, with derived values computed lazily once per state instance.
 */
package ai.syrania.browser.android.ui.bookmark

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.data.bookmark.BookmarkType
import app.bookmark.click.BookmarkMode
import app.bookmark2.BookmarkFolderBreadCrumb
import com.airbnb.mvrx.MvRxState

data class BookmarkViewState(
    val isInitializing: Boolean = true,
    val mode: BookmarkMode = BookmarkMode.Default,
    val searchKeyword: String = "",
    val breadcrumb: List<BookmarkFolderBreadCrumb> = listOf(),
    val bookmarkList: List<BookmarkEntity> = listOf(),
    val undoBookmarkList: List<BookmarkEntity> = listOf(),
    val selectedBookmarkIds: Set<String> = setOf(),
) : MvRxState {
    val isRoot by lazy { breadcrumb.size <= 1 }

    /**
     * Ids missing from bookmarkList are skipped, so this can hold fewer entries than
     * selectedBookmarkIds.
     */
    val selectedBookmarks by lazy {
        bookmarkList.filter { it.id in selectedBookmarkIds }
    }

    val selectedFolderIds by lazy {
        selectedBookmarks.filter { it.type == BookmarkType.Folder }.map { it.id }
    }

    /**
     * True when the list is empty.
     */
    val isAllSelected by lazy {
        bookmarkList.all { it in selectedBookmarks }
    }
}
