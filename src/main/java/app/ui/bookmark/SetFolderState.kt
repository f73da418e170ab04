/*
 * A state reducer that returns a copy of the picker state with the folder's id, the breadcrumb
 * list and the loaded entities replacing the first three fields.
 */
package app.ui.bookmark

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.ui.bookmarkfolderpicker.BookmarkFolderPickerState
import app.bookmark2.BookmarkFolderBreadCrumb

class SetFolderState(
    private val folder: BookmarkFolderBreadCrumb,
    private val children: List<BookmarkFolderBreadCrumb>,
    private val entities: List<BookmarkEntity>
) : Function1<BookmarkFolderPickerState, BookmarkFolderPickerState> {
    override fun invoke(state: BookmarkFolderPickerState): BookmarkFolderPickerState {
        // The arguments are positional, so this depends on the order of the first three parameters
        // of BookmarkFolderPickerState's constructor.
        return state.copy(
            folder.id,
            children,
            entities
        )
    }
}
