package app.listeners

import ai.syrania.browser.android.ui.bookmarkedit.BookmarkEditViewModel

/**
 * The input text is ignored; any emission only shows loading.
 */
class OnInputLoadingHandler(
    private val viewModel: BookmarkEditViewModel,
) : (String) -> Unit {
    override fun invoke(input: String) {
        viewModel.setState(ShowLoadingState)
    }
}
