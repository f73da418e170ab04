package app.ui.bookmark

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.ui.bookmarkfolderpicker.BookmarkFolderPickerFragment

/**
 * Opening a folder reads the current state first, so the breadcrumb appended to is the one in
 * effect when clicked.
 */
class FolderClickHandler(
    private val fragment: BookmarkFolderPickerFragment,
    private val entity: BookmarkEntity
) : Function0<Unit> {
    override fun invoke() {
        fragment
            .getViewModel()
            .let { model ->
                model.withState(
                    BreadcrumbAppender(
                        entity,
                        model
                    )
                )
            }
    }
}
