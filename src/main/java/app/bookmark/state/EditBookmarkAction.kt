/*
 * Long-press handler: hands ToggleBookmarkSelection for the pressed bookmark's id to the view
 * model, and then switches the view model to edit mode.
 */
package app.bookmark.state

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.ui.bookmark.BookmarkFragment
import app.bookmark.click.BookmarkMode

internal class EditBookmarkAction(private val fragment: BookmarkFragment,
                                  private val entity: BookmarkEntity) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.setState(ToggleBookmarkSelection(entity.id))
        fragment.viewModel.setMode(BookmarkMode.Edit)
    }
}
