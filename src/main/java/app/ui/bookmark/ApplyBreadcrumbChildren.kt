/*
 * Handles a successful bookmark load by sending the model a SetFolderState built from the stored
 * folder, the stored breadcrumb list and the loaded entities.
 */
package app.ui.bookmark

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.ui.bookmarkfolderpicker.BookmarkFolderPickerModel
import app.bookmark2.BookmarkFolderBreadCrumb

class ApplyBreadcrumbChildren(
    private val model: BookmarkFolderPickerModel,
    private val folder: BookmarkFolderBreadCrumb,
    private val children: List<BookmarkFolderBreadCrumb>
) : Function1<List<BookmarkEntity>, Unit> {
    override fun invoke(entities: List<BookmarkEntity>) {
        // The model receives a state-transforming function rather than a finished state, so the
        // current state is copied at the moment it is applied.
        model.setState(
            SetFolderState(
                folder = folder,
                children = children,
                entities = entities
            )
        )
    }
}
