/*
 * Subscriber for a loaded folder list. It updates the picker state to the given folder id,
 * breadcrumb and list in a single setState call, so the three change together rather than one at a
 * time.
 */
package app.ui.bookmark

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.ui.bookmarkfolderpicker.BookmarkFolderPickerModel
import app.bookmark2.BookmarkFolderBreadCrumb

class SetBreadcrumbAndFoldersAction(
    private val model: BookmarkFolderPickerModel,
    private val currentFolderId: String,
    private val breadcrumb: List<BookmarkFolderBreadCrumb>
) : Function1<List<BookmarkEntity>, Unit> {
    override fun invoke(list: List<BookmarkEntity>) {
        model
            .setState(
                SetBreadcrumbAndFoldersReducer(
                    currentFolderId,
                    breadcrumb,
                    list
                )
            )
    }
}
