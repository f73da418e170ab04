/*
 * Result callback that pairs the loaded bookmarks with the breadcrumb given at construction and
 * applies BookmarksStateUpdate, which replaces both and empties the selection.
 */
package app.bookmark.state

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.ui.bookmark.BookmarkViewModel
import app.bookmark2.BookmarkFolderBreadCrumb

internal class ListSubmitAction(private val viewModel: BookmarkViewModel,
                                private val folders: List<BookmarkFolderBreadCrumb>) : (List<BookmarkEntity>) -> Unit {
    override fun invoke(bookmarks: List<BookmarkEntity>) {
        viewModel.setState(BookmarksStateUpdate(folders, bookmarks))
    }
}
