/*
 * On any error, ignores the throwable and clears the chosen parent through ClearBookmarkState.
 */
package app.listeners

import ai.syrania.browser.android.ui.bookmarkedit.BookmarkEditViewModel

class ClearStatePostHandler(
    private val viewModel: BookmarkEditViewModel,
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        viewModel.setState(ClearBookmarkState)
    }
}
