/*
 * Casts the stored owner to ClearDataDialogCallback and calls handleResult on any dialog event,
 * ignoring the event itself; the owner must implement that interface or the cast throws.
 */
package brabevel

import ai.syrania.browser.android.app.events.ClearDataDialogCallback
import ai.syrania.browser.android.app.events.DialogEvent

class ApplyAction(
    private val owner: Any,
) : Function1<DialogEvent, Unit> {
    override fun invoke(p1: DialogEvent) {
        (owner as ClearDataDialogCallback).handleResult()
    }
}
