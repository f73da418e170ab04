/*
 * On an error, drops both the bookmark and its parent through ClearErrorState.
 */
package app.listeners

import ai.syrania.browser.android.ui.bookmarkedit.BookmarkEditViewModel

class OnErrorClearState(
    private val viewModel: BookmarkEditViewModel,
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        viewModel.setState(ClearErrorState)
    }
}
