/*
 * Dialog-event handler that ignores the event and dismisses its listener, which must be a
 * ClearDataDialogCallback or the cast throws.
 */
package app.laboratory

import ai.syrania.browser.android.app.events.ClearDataDialogCallback
import ai.syrania.browser.android.app.events.DialogEvent

class LaboratoryCallbackAction(private val listener: Any) : (DialogEvent) -> Unit {
    override fun invoke(event: DialogEvent) {
        (listener as ClearDataDialogCallback).dismiss()
    }
}
