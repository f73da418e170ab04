/*
 * Result callback for a folder load: wraps the loaded bookmarks and the breadcrumb given at
 * construction in BookmarkFolderStateUpdate, which replaces the list and trail and clears the
 * selection.
 */
package app.bookmark.state

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.ui.bookmark.BookmarkViewModel
import app.bookmark2.BookmarkFolderBreadCrumb

internal class ListSaveAction(private val viewModel: BookmarkViewModel,
                              private val folders: List<BookmarkFolderBreadCrumb>) : (List<BookmarkEntity>) -> Unit {
    override fun invoke(bookmarks: List<BookmarkEntity>) {
        viewModel.setState(BookmarkFolderStateUpdate(folders, bookmarks))
    }
}
