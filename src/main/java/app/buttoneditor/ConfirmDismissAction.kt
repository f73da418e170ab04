package app.buttoneditor

import dialogs.ClearDataDialogCallback
import dialogs.DialogEvent

internal class ConfirmDismissAction(
	private val confirmListener: ClearDataDialogCallback
) : (DialogEvent) -> Unit {

	override fun invoke(
		v: DialogEvent
	) {
		// Any dialog event is treated as confirmation; the event itself is ignored.
		confirmListener.onConfirm()
	}

}
