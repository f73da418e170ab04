/*
 * Sets bookmark and parentBookmark from the pair in one copy, so a null second value clears the
 * parent; updateOpResult is kept.
 */
package app.listeners

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.ui.bookmarkedit.BookmarkEditViewState

class UpdateParentState(
    private val pair: Pair<BookmarkEntity, BookmarkEntity?>,
) : (BookmarkEditViewState) -> BookmarkEditViewState {
    override fun invoke(state: BookmarkEditViewState): BookmarkEditViewState {
        return state.copy(
            bookmark = pair.first,
            parentBookmark = pair.second
        )
    }
}
