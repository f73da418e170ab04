/*
 * Replaces the edited bookmark with the given entity and sets updateOpResult to Success(true),
 * leaving parentBookmark unchanged, so one state update reports both.
 */
package app.listeners

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.ui.bookmarkedit.BookmarkEditViewState
import com.airbnb.mvrx.Success

class SetBookmarkLoaded(
    private val entity: BookmarkEntity,
) : (BookmarkEditViewState) -> BookmarkEditViewState {
    override fun invoke(state: BookmarkEditViewState): BookmarkEditViewState {
        return state.copy(
            bookmark = entity,
            updateOpResult = Success(true)
        )
    }
}
