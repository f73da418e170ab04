package app.downloads.history

import ai.syrania.browser.android.app.events.ClearDataDialogCallback
import ai.syrania.browser.android.app.events.DialogEvent

/**
 * Action that dismisses the dialog through the dialog callback
 * of the download history fragment.
 * @param fragmentHolder View model creator for the download history
 * fragment.
 */
class ConfirmDismissAction(private val fragmentHolder: Any) :
    (DialogEvent) -> Unit {
    /**
     * The cast throws ClassCastException if the fragment's dialog callback is not a
     * ClearDataDialogCallback.
     */
    override fun invoke(it: DialogEvent) {
        (fragmentHolder as ClearDataDialogCallback).dismiss()
    }
}
