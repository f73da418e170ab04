/*
 * Handles a tap on a bookmark row against the current state. The entity is looked up again by id,
 * so a row that is no longer listed is ignored and the state's copy is the one passed on. In edit
 * mode the tap only toggles its selection. Otherwise any listener found through DialogHelper is
 * told of the choice, and then a folder opens while a plain bookmark closes the fragment.
 */
package app.bookmark.state

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.data.bookmark.BookmarkType
import ai.syrania.browser.android.ui.bookmark.BookmarkFragment
import ai.syrania.browser.android.ui.bookmark.BookmarkViewState
import app.bookmark.click.BookmarkMode
import app.dialog.DialogHelper

internal class BookmarkSelectAction(private val fragment: BookmarkFragment,
                                    private val entity: BookmarkEntity) : (BookmarkViewState) -> Unit {

    override fun invoke(currentState: BookmarkViewState) {
        val currentEntity = currentState.bookmarkList.find { bookmark -> bookmark.id == entity.id } ?: return

        if (currentState.mode == BookmarkMode.Edit) {
            fragment.viewModel.setState(ToggleBookmarkSelection(currentEntity.id))
            return
        }

        // Notify entity selection callback
        val entityCallback = DialogHelper.findListener<BookmarkEntityCallback>(fragment)
        entityCallback?.onEntityChosen(currentEntity)

        when (currentEntity.type) {
            BookmarkType.Folder -> fragment.viewModel.openFolder(currentEntity)
            BookmarkType.Bookmark -> fragment.close()
        }
    }
}
