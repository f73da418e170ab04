/*
 * Moves one bookmark from index from to index to in a copy of the list, and returns the state with
 * that list wrapped in Success.
 */
package shortcuts.lambdas

import ai.syrania.browser.android.ui.shortcuts.ShortcutsViewState
import com.airbnb.mvrx.Success

class MoveBookmarkState(
    private val from: Int,
    private val to: Int
) : (ShortcutsViewState) -> ShortcutsViewState {
    override fun invoke(state: ShortcutsViewState): ShortcutsViewState {
        val bookmarks = state.bookmarks.toMutableList()
        // Removing first shifts later items down, so to indexes the shortened list. For example,
        // [A,B,C] with from 0 and to 2 gives [B,C,A]. An out-of-range index throws
        // IndexOutOfBoundsException.
        val movedBookmark = bookmarks.removeAt(from)
        bookmarks.add(to, movedBookmark)
        return state.copy(
            asyncBookmarks = Success(bookmarks)
        )
    }
}
