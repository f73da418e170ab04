/*
 * A selector that returns the editMode flag of a HomeShortcutsState wherever a state-to-Boolean
 * function is expected.
 */
package ai.syrania.browser.android.ui.homefeed.category

import ai.syrania.browser.android.ui.homefeed.HomeShortcutsState

object EditModeSelector : (HomeShortcutsState) -> Boolean {
    override fun invoke(state: HomeShortcutsState): Boolean = state.editMode
}
