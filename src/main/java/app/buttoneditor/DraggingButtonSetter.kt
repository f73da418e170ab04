/*
 * Returns a copy of the state that marks the given button as the one being dragged and clears all
 * three drag positions, so no list is a target until a position update arrives.
 */
package app.buttoneditor

import ai.syrania.browser.android.ui.buttoneditor.ButtonEditorState
import app.buttons.model.ActionType

internal class DraggingButtonSetter(
	private val draggingButton: ActionType
) : (ButtonEditorState) -> ButtonEditorState {

	override fun invoke(
		oldState: ButtonEditorState
	): ButtonEditorState {
		return oldState.copy(
			draggingButton = draggingButton,
			trashDragPosition = null,
			gridDragPosition = null,
			toolbarDragPosition = null
		)
	}

}
