/*
 * Subscriber for SearchFoldersAction's refreshed list. It writes the list into picker state
 * through ReplaceFoldersReducer, changing only folderList.
 */
package app.ui.bookmark

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.ui.bookmarkfolderpicker.BookmarkFolderPickerModel

class UpdateFoldersAction(
    private val model: BookmarkFolderPickerModel
) : Function1<List<BookmarkEntity>, Unit> {
    override fun invoke(list: List<BookmarkEntity>) {
        model
            .setState(
                ReplaceFoldersReducer(
                    list
                )
            )
    }
}
