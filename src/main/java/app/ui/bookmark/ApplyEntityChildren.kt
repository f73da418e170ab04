/*
 * Handles a successful bookmark load by sending the model a SetEntityState that pairs the stored
 * entity and breadcrumb list with the loaded entities.
 */
package app.ui.bookmark

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.ui.bookmarkfolderpicker.BookmarkFolderPickerModel
import app.bookmark2.BookmarkFolderBreadCrumb

class ApplyEntityChildren(
    private val model: BookmarkFolderPickerModel,
    private val entity: BookmarkEntity,
    private val children: List<BookmarkFolderBreadCrumb>
) : Function1<List<BookmarkEntity>, Unit> {
    override fun invoke(entities: List<BookmarkEntity>) {
        model.setState(
            SetEntityState(
                entity = entity,
                children = children,
                entities = entities
            )
        )
    }
}
