/*
 * Hands the state's trash, grid and toolbar lists, in that order, to the view model's button
 * customization manager for saving; the drag fields are not passed.
 */
package app.buttoneditor

import ai.syrania.browser.android.ui.buttoneditor.ButtonEditorState
import ai.syrania.browser.android.ui.buttoneditor.ButtonEditorViewModel

internal class SaveToViewModel(
	private val viewModel: ButtonEditorViewModel
) : (ButtonEditorState) -> Unit {

	override fun invoke(
		state: ButtonEditorState
	) {
		viewModel.buttonCustomizationManager.saveButtons(
			state.trashButtons,
			state.gridButtons,
			state.toolbarButtons
		)
	}

}
