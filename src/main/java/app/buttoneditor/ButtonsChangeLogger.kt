/*
 * Sends three analytics text events for the trash, grid and toolbar button lists in the given
 * editor state, but only when at least one list differs from the lists the fragment last recorded.
 * When all three lists equal the defaults, each event carries "default" instead of a comma-joined
 * list. After sending, it copies the state's lists onto the fragment, so a second call with the
 * same state sends nothing.
 */
package app.buttoneditor

import ai.syrania.browser.android.ui.buttoneditor.ButtonEditorFragment
import ai.syrania.browser.android.ui.buttoneditor.ButtonEditorState
import analytics2.AnalyticsEvents
import analytics2.EventKey
import app.buttons.model.ButtonDefaults
import logging.AppLog

internal class ButtonsChangeLogger(
	private val fragment: ButtonEditorFragment
) : (ButtonEditorState) -> Unit {

	override fun invoke(
		state: ButtonEditorState
	) {
		// Lists are compared by equality, so a change in order alone counts as a change; if the
		// fragment's lists already match the state, the function returns without sending.
		val changed = fragment.trashButtons != state.trashButtons ||
					  fragment.gridButtons != state.gridButtons ||
					  fragment.toolbarButtons != state.toolbarButtons
		if (!changed) {
			AppLog.log("Nothing is changed, no need to log saved settings")
			return
		}

		val trashButtons = state.trashButtons
		val gridButtons = state.gridButtons
		val toolbarButtons = state.toolbarButtons

		val defaults = ButtonDefaults.Companion
		// The defaults are judged as a whole: if even one list differs from its default, all three
		// events carry their full joined lists.
		val areDefaults = trashButtons == defaults.defaultTrashButtons &&
						  gridButtons == defaults.defaultMenuButtons &&
						  toolbarButtons == defaults.defaultToolbarButtons
		val trashButtonsStr = if (areDefaults) {
			"default"
		} else {
			trashButtons.joinToString(",")
		}
		val gridButtonsStr = if (areDefaults) {
			"default"
		} else {
			gridButtons.joinToString(",")
		}
		val toolbarButtonsStr = if (areDefaults) {
			"default"
		} else {
			toolbarButtons.joinToString(",")
		}
		val tracker = AnalyticsEvents.Events.factory
		// All three events are sent whenever any one list changed, not just the list that changed.
		tracker.createTextEvent(22, EventKey.recycle_bin_list, trashButtonsStr).send()
		tracker.createTextEvent(22, EventKey.menu_list, gridButtonsStr).send()
		tracker.createTextEvent(22, EventKey.toolbar_list, toolbarButtonsStr).send()

		// Update all buttons so that they won't be logged again.
		fragment.trashButtons = trashButtons
		fragment.gridButtons = gridButtons
		fragment.toolbarButtons = toolbarButtons
	}

}
