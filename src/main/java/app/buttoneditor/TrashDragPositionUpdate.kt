/*
 * Sets the trash drag target and clears the grid and toolbar targets, so at most one list holds a
 * position. A null position clears only the trash target and leaves the others untouched.
 */
package app.buttoneditor

import ai.syrania.browser.android.ui.buttoneditor.ButtonEditorState

internal class TrashDragPositionUpdate(
	private val dragPosition: Int?
) : (ButtonEditorState) -> ButtonEditorState {

	override fun invoke(
		oldState: ButtonEditorState
	): ButtonEditorState {
		return if (dragPosition != null) {
			oldState.copy(
				trashDragPosition = dragPosition,
				gridDragPosition = null,
				toolbarDragPosition = null
			)
		} else {
			oldState.copy(
				trashDragPosition = null
			)
		}
	}

}
