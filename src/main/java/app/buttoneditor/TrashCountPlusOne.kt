/*
 * Counts the trash buttons other than the dragging button, plus one; an empty trash gives 1.
 */
package app.buttoneditor

import ai.syrania.browser.android.ui.buttoneditor.ButtonEditorState

object TrashCountPlusOne : (ButtonEditorState) -> Int {

	override fun invoke(
		state: ButtonEditorState
	): Int {
		return state.trashButtonsWithoutDraggingButton.size + 1
	}

}
