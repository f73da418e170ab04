/*
 * Receives a bookmark paired with its parent, or with null, and has UpdateParentState put both
 * into the view state at once.
 */
package app.listeners

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.ui.bookmarkedit.BookmarkEditViewModel

class PairUpdateHandler(
    private val viewModel: BookmarkEditViewModel,
) : (Pair<BookmarkEntity, BookmarkEntity?>) -> Unit {
    override fun invoke(pair: Pair<BookmarkEntity, BookmarkEntity?>) {
        viewModel.setState(UpdateParentState(pair))
    }
}
