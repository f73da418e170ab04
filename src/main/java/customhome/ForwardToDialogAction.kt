/*
 * Adapts a DialogEvent callback to ClearDataDialogCallback, ignoring the event's contents and
 * calling onEvent.
 */
package customhome

import ai.syrania.browser.android.app.events.ClearDataDialogCallback
import ai.syrania.browser.android.app.events.DialogEvent

class ForwardToDialogAction(private val listener: ClearDataDialogCallback): (DialogEvent) -> Unit {

    override fun invoke(event: DialogEvent) {
        listener.onEvent()
    }
}
