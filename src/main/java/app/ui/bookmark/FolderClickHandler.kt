/*
 * Handles a tap on a folder row. It reads the fragment's model state and hands it to a
 * BreadcrumbAppender for that folder, which opens the folder inside the picker.
 */
package app.ui.bookmark

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.ui.bookmarkfolderpicker.BookmarkFolderPickerFragment
import com.airbnb.mvrx.withState

class FolderClickHandler(
    private val fragment: BookmarkFolderPickerFragment,
    private val entity: BookmarkEntity
) : Function0<Unit> {
    override fun invoke() {
        fragment
            .model
            .let { model ->
                withState(
                    model,
                    BreadcrumbAppender(
                        entity,
                        model
                    )
                )
            }
    }
}
