package app.ui.bookmark

import ai.syrania.browser.android.ui.bookmarkfolderpicker.BookmarkFolderPickerFragment
import z7.b0_2
import z7.i0_2

/**
 * Dismissal forwards to the dialog's callback, which must be an i0_2 or the cast throws.
 */
class DialogDismissHandler(
    private val dialog: BookmarkFolderPickerFragment.ModelInitializer
) : Function1<b0_2, Unit> {
    override fun invoke(evt: b0_2) {
        (dialog.callback as i0_2).y()
    }
}
