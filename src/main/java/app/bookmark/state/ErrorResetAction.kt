/*
 * Error callback that ignores the throwable and hands ResetSelectionState to the view model's
 * setState.
 */
package app.bookmark.state

import ai.syrania.browser.android.ui.bookmark.BookmarkViewModel

class ErrorResetAction(private val viewModel: BookmarkViewModel) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        viewModel.setState(ResetSelectionState)
    }
}
