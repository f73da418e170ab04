package app.ui.bookmark

import ai.syrania.browser.android.ui.bookmarkfolderpicker.BookmarkFolderPickerFragment
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.MvRxView

/**
 * Dismissal forwards to the dialog's callback, which must be an MvRxView or the cast throws.
 */
class DialogDismissHandler(
    private val dialog: BookmarkFolderPickerFragment.ModelInitializer
) : Function1<MvRxState, Unit> {
    override fun invoke(evt: MvRxState) {
        (dialog.callback as MvRxView).postInvalidate()
    }
}
