/*
 * Receives a loaded folder list and puts it into the picker state through SetFoldersReducer. All
 * other state fields stay as they were.
 */
package app.ui.bookmark

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.ui.bookmarkfolderpicker.BookmarkFolderPickerModel

class FolderListSubscriber(
    private val model: BookmarkFolderPickerModel
) : Function1<List<BookmarkEntity>, Unit> {
    override fun invoke(list: List<BookmarkEntity>) {
        model
            .setState(
                SetFoldersReducer(
                    list
                )
            )
    }
}
