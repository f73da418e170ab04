/*
 * True when the grid list holds three or fewer buttons, counting a dragging button if it is there.
 */
package app.buttoneditor

import ai.syrania.browser.android.ui.buttoneditor.ButtonEditorState

object GridFitsCheck : (ButtonEditorState) -> Boolean {

	override fun invoke(
		state: ButtonEditorState
	): Boolean {
		return state.gridButtons.size <= 3
	}

}
