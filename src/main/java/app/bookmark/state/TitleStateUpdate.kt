/*
 * Reducer that sets the search keyword and the bookmark list in one copy, so both change together;
 * the breadcrumb, mode and selection are kept.
 */
package app.bookmark.state

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.ui.bookmark.BookmarkViewState

internal class TitleStateUpdate(private val title: String,
                                private val bookmarks: List<BookmarkEntity>) : (BookmarkViewState) -> BookmarkViewState {

    override fun invoke(state: BookmarkViewState) = state.copy(
            searchKeyword = title,
            bookmarkList = bookmarks
    )
}
