/*
 * Returns the count of grid buttons other than the dragging button, plus one; three such buttons
 * give 4.
 */
package app.buttoneditor

import ai.syrania.browser.android.ui.buttoneditor.ButtonEditorState

internal object GridCountPlusOne : (ButtonEditorState) -> Int {

	override fun invoke(
		state: ButtonEditorState
	): Int {
		return state.gridButtonsWithoutDraggingButton.size + 1
	}

}
