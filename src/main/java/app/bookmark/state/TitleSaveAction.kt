/*
 * Search result callback: applies TitleStateUpdate, which stores the title given at construction
 * as the search keyword along with the returned bookmarks.
 */
package app.bookmark.state

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.ui.bookmark.BookmarkViewModel

internal class TitleSaveAction(private val viewModel: BookmarkViewModel,
                               private val title: String) : (List<BookmarkEntity>) -> Unit {
    override fun invoke(bookmarks: List<BookmarkEntity>) {
        viewModel.setState(TitleStateUpdate(title, bookmarks))
    }
}
