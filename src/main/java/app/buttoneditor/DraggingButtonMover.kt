/*
 * Reinserts the dragging button into whichever list has a drag position. It first drops the button
 * from all three lists, so the button ends up in only the target list. With no dragging button, or
 * with no drag position set, it returns the old state unchanged.
 */
package app.buttoneditor

import ai.syrania.browser.android.ui.buttoneditor.ButtonEditorState

/**
 * Move the dragging button from previous position to new position.
 * If there's no button to move, do nothing.
 */
object DraggingButtonMover : (ButtonEditorState) -> ButtonEditorState {

	override fun invoke(
		oldState: ButtonEditorState
	): ButtonEditorState {
		val draggingButton = oldState.draggingButton
			?: return oldState

		// remove drops only the first equal element and leaves a list unchanged if the button is
		// not in it.
		val trashButtons = oldState.trashButtons.toMutableList()
		trashButtons.remove(draggingButton)
		val gridButtons = oldState.gridButtons.toMutableList()
		gridButtons.remove(draggingButton)
		val toolbarButtons = oldState.toolbarButtons.toMutableList()
		toolbarButtons.remove(draggingButton)

		// Trash is checked before grid, and grid before toolbar, so if several positions are set
		// only the first non-null one is used.
		val moved = when {
			oldState.trashDragPosition != null -> {
				// Clamping keeps the index valid after removal has shrunk the list; for example,
				// position 5 in a trash list left with 3 items inserts at 3, the end.
				val dragPosition = oldState.trashDragPosition!!.coerceIn(
					0, trashButtons.size
				)
				trashButtons.add(dragPosition, draggingButton)
				true
			}

			oldState.gridDragPosition != null -> {
				val dragPosition = oldState.gridDragPosition!!.coerceIn(
					0, gridButtons.size
				)
				gridButtons.add(dragPosition, draggingButton)
				true
			}

			oldState.toolbarDragPosition != null -> {
				val dragPosition = oldState.toolbarDragPosition!!.coerceIn(
					0, toolbarButtons.size
				)
				toolbarButtons.add(dragPosition, draggingButton)
				true
			}

			else -> false
		}
		// Without a target position, the removals are discarded too, so the button stays where it
		// was.
		if (!moved) {
			return oldState // No position, no need to change state
		}

		return oldState.copy(
			trashButtons = trashButtons,
			gridButtons = gridButtons,
			toolbarButtons = toolbarButtons
		)
	}

}
