/*
 * Adapts a dialog event callback to the clear-data callback, calling onConfirm for every event
 * whatever it contains.
 */
package app.buttoneditor

import ai.syrania.browser.android.app.events.ClearDataDialogCallback
import ai.syrania.browser.android.app.events.DialogEvent

internal class ConfirmDismissAction(
	private val confirmListener: ClearDataDialogCallback
) : (DialogEvent) -> Unit {

	override fun invoke(
		v: DialogEvent
	) {
		confirmListener.onConfirm()
	}

}
