/*
 * Sets the grid drag target and clears the trash and toolbar targets, so at most one list holds a
 * position. A null position clears only the grid target.
 */
package app.buttoneditor

import ai.syrania.browser.android.ui.buttoneditor.ButtonEditorState

internal class GridDragPositionUpdate(
	private val dragPosition: Int?
) : (ButtonEditorState) -> ButtonEditorState {

	override fun invoke(
		oldState: ButtonEditorState
	): ButtonEditorState {
		return if (dragPosition != null) {
			oldState.copy(
				gridDragPosition = dragPosition,
				trashDragPosition = null,
				toolbarDragPosition = null
			)
		} else {
			oldState.copy(
				gridDragPosition = null
			)
		}
	}

}
