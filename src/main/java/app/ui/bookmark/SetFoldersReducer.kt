/*
 * Returns a state copy with only folderList replaced. FolderListSubscriber applies it after
 * LoadFolderListAction loads the current folder.
 */
package app.ui.bookmark

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.ui.bookmarkfolderpicker.BookmarkFolderPickerState

class SetFoldersReducer(
    private val folders: List<BookmarkEntity>
) : Function1<BookmarkFolderPickerState, BookmarkFolderPickerState> {
    override fun invoke(s: BookmarkFolderPickerState): BookmarkFolderPickerState {
        return s.copy(
            folderList = folders
        )
    }
}
