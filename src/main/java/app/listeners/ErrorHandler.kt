/*
 * On an error, records it as Fail in updateOpResult through ErrorStateUpdate.
 */
package app.listeners

import ai.syrania.browser.android.ui.bookmarkedit.BookmarkEditViewModel

class ErrorHandler(
    private val viewModel: BookmarkEditViewModel,
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        viewModel.setState(ErrorStateUpdate(e))
    }
}
