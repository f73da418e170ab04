package app.ui.bookmark

import ai.syrania.browser.android.ui.bookmarkfolderpicker.BookmarkFolderPickerFragment
import com.airbnb.mvrx.MvRxState

/**
 * Dismissal forwards to the dialog's callback, which must be an MvRxView or the cast throws.
 */
class DialogDismissHandler(
    private val dialog: BookmarkFolderPickerFragment
) : Function1<MvRxState, Unit> {
    override fun invoke(evt: MvRxState) {
        dialog.postInvalidate()
    }
}
