/*
 * Takes a chosen bookmark and hands BookmarkUpdateState to the view model, which makes that entity
 * the parent of the edited bookmark.
 */
package app.listeners

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.ui.bookmarkedit.BookmarkEditViewModel

class BookmarkSelectedHandler(
    private val viewModel: BookmarkEditViewModel,
) : (BookmarkEntity) -> Unit {
    override fun invoke(entity: BookmarkEntity) {
        viewModel.setState(BookmarkUpdateState(entity))
    }
}
