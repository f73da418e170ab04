/*
 * Result callback that passes the loaded bookmarks, together with the breadcrumb list fixed at
 * construction, to the view model as a SetFolderAndBookmarks state update.
 */
package app.bookmark.state

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.ui.bookmark.BookmarkViewModel
import app.bookmark2.BookmarkFolderBreadCrumb

internal class ListUpdateAction(private val viewModel: BookmarkViewModel,
                                private val folders: List<BookmarkFolderBreadCrumb>) : (List<BookmarkEntity>) -> Unit {
    override fun invoke(bookmarks: List<BookmarkEntity>) {
        viewModel.setState(SetFolderAndBookmarks(folders, bookmarks))
    }
}
