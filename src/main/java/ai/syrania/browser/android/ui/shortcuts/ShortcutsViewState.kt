/*
 * Immutable MvRx state for the shortcuts screen: edit mode, the bookmark load result and the
 * selected IDs, plus derived loading and selection flags.
 */
package ai.syrania.browser.android.ui.shortcuts

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized

data class ShortcutsViewState(
    val editMode: Boolean = false,
    val asyncBookmarks: Async<List<BookmarkEntity>> = Uninitialized,
    val selectedBookmarkIds: Set<String> = setOf()
): MvRxState {

    val bookmarks by lazy {
        asyncBookmarks() ?: emptyList()
    }

    val isLoading by lazy {
        asyncBookmarks is Loading
    }

    val anySelected: Boolean
        get() = selectedBookmarkIds.isNotEmpty()

    val isAllSelected: Boolean
         get() = selectedBookmarkIds.size >= bookmarks.size

    val isSelectionEditable: Boolean
        get() = selectedBookmarkIds.size == 1
}
