/*
 * Error callback for the save in SaveBookmarkAction; it stores the throwable as Fail through
 * ShowErrorState.
 */
package app.listeners

import ai.syrania.browser.android.ui.bookmarkedit.BookmarkEditViewModel

class ErrorPostHandler(
    private val viewModel: BookmarkEditViewModel,
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        viewModel.setState(ShowErrorState(e))
    }
}
