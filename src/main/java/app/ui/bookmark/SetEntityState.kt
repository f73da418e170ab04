/*
 * A state reducer that returns a copy of the picker state with the entity's id, the breadcrumb
 * list and the loaded entities replacing the first three fields.
 */
package app.ui.bookmark

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.ui.bookmarkfolderpicker.BookmarkFolderPickerState
import app.bookmark2.BookmarkFolderBreadCrumb

class SetEntityState(
    private val entity: BookmarkEntity,
    private val children: List<BookmarkFolderBreadCrumb>,
    private val entities: List<BookmarkEntity>
) : Function1<BookmarkFolderPickerState, BookmarkFolderPickerState> {
    override fun invoke(state: BookmarkFolderPickerState): BookmarkFolderPickerState {
        // The arguments are positional, so reordering BookmarkFolderPickerState's constructor
        // parameters would silently change this mapping.
        return state.copy(
            entity.id,
            children,
            entities
        )
    }
}
