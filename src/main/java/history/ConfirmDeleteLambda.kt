/*
 * Calls onConfirm on the listener for any dialog event; the event is ignored, and the cast throws
 * if the listener is not a ClearDataDialogCallback.
 */
package history

import ai.syrania.browser.android.app.events.ClearDataDialogCallback
import ai.syrania.browser.android.app.events.DialogEvent

class ConfirmDeleteLambda(private val listener: Any) : Function1<DialogEvent, Unit> {
    override fun invoke(event: DialogEvent) {
        (listener as ClearDataDialogCallback).onConfirm()
    }
}
