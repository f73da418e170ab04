/*
 * Returns a state copy in which current folder, breadcrumb and folder list are all replaced at
 * once. BreadcrumbAppender applies it when descending into a folder.
 */
package app.ui.bookmark

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.ui.bookmarkfolderpicker.BookmarkFolderPickerState
import app.bookmark2.BookmarkFolderBreadCrumb

class SetBreadcrumbAndFoldersReducer(
    private val currentFolderId: String,
    private val breadcrumb: List<BookmarkFolderBreadCrumb>,
    private val folders: List<BookmarkEntity>
) : Function1<BookmarkFolderPickerState, BookmarkFolderPickerState> {
    override fun invoke(s: BookmarkFolderPickerState): BookmarkFolderPickerState {
        return s.copy(
            currentFolderId = currentFolderId,
            breadcrumb = breadcrumb,
            folderList = folders
        )
    }
}
