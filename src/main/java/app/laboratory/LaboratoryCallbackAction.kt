package app.laboratory

import ai.syrania.browser.android.ui.laboratory.LaboratoryFragment
import dialog.ClearDataDialogCallback
import dialog.DialogEvent

/**
 * Handles any dialog event by dismissing the listener's current dialog; the cast throws if that
 * dialog is not a ClearDataDialogCallback.
 */
class LaboratoryCallbackAction(private val listener: LaboratoryFragment.DialogListener) : (DialogEvent) -> Unit {
    override fun invoke(event: DialogEvent) {
        (listener.dialog as ClearDataDialogCallback).dismiss()
    }
}
