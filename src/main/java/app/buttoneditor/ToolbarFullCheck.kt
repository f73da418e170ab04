/*
 * True when the toolbar list holds seven or more buttons, counting a dragging button if it is
 * there.
 */
package app.buttoneditor

import ai.syrania.browser.android.ui.buttoneditor.ButtonEditorState

object ToolbarFullCheck : (ButtonEditorState) -> Boolean {

	override fun invoke(
		state: ButtonEditorState
	): Boolean {
		return state.toolbarButtons.size >= 7
	}

}
