package app.listeners

import ai.syrania.browser.android.ui.bookmarkedit.BookmarkEditViewModel

/**
 * Runs once the bookmark is added: the emitted value is ignored, and the screen shows the
 * save as done.
 */
class BookmarkAddedHandler(
    private val viewModel: BookmarkEditViewModel,
) : (String) -> Unit {
    override fun invoke(input: String) {
        viewModel.setState(ShowSavedState)
    }
}
