/*
 * Returns a copy of the state whose three button lists are replaced by the defaults, leaving the
 * dragging button and drag positions as they were; nothing is saved here.
 */
package app.buttoneditor

import ai.syrania.browser.android.ui.buttoneditor.ButtonEditorState
import app.buttons.model.ButtonDefaults

internal object ResetToDefaults : (ButtonEditorState) -> ButtonEditorState {

	override fun invoke(
		oldState: ButtonEditorState
	): ButtonEditorState {
		val defaults = ButtonDefaults.Companion
		return oldState.copy(
			trashButtons = defaults.defaultTrashButtons,
			gridButtons = defaults.defaultMenuButtons,
			toolbarButtons = defaults.defaultToolbarButtons
		)
	}

}
