/*
 * After a save, stores the sent entity as the bookmark and marks the update Success(true); the
 * emitted flag is not read.
 */
package app.listeners

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.ui.bookmarkedit.BookmarkEditViewModel

class SaveResultHandler(
    private val viewModel: BookmarkEditViewModel,
    private val entity: BookmarkEntity,
) : (Boolean) -> Unit {
    override fun invoke(saved: Boolean) {
        viewModel.setState(SetBookmarkLoaded(entity))
    }
}
