/*
 * Returns a copy of the state that ends any drag: it clears the dragging button and all three drag
 * positions and keeps the button lists as they are.
 */
package app.buttoneditor

import ai.syrania.browser.android.ui.buttoneditor.ButtonEditorState

internal object StateCopy : (ButtonEditorState) -> ButtonEditorState {

	override fun invoke(
		oldState: ButtonEditorState
	): ButtonEditorState {
		return oldState.copy(
			draggingButton = null,
			trashDragPosition = null,
			gridDragPosition = null,
			toolbarDragPosition = null
		)
	}

}
