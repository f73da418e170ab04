/*
 * Sets the toolbar drag target and clears the grid and trash targets, so at most one list holds a
 * position. A null position clears only the toolbar target and leaves the others untouched.
 */
package app.buttoneditor

import ai.syrania.browser.android.ui.buttoneditor.ButtonEditorState

internal class ToolbarDragPositionUpdate(
	private val dragPosition: Int?
) : (ButtonEditorState) -> ButtonEditorState {

	override fun invoke(
		oldState: ButtonEditorState
	): ButtonEditorState {
		return if (dragPosition != null) {
			oldState.copy(
				toolbarDragPosition = dragPosition,
				gridDragPosition = null,
				trashDragPosition = null
			)
		} else {
			oldState.copy(
				toolbarDragPosition = null
			)
		}
	}

}
