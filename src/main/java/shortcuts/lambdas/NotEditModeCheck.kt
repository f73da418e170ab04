/*
 * Returns true while the state captured at construction is not in edit mode.
 */
package shortcuts.lambdas

import ai.syrania.browser.android.ui.shortcuts.ShortcutsViewState

class NotEditModeCheck(
    private val state: ShortcutsViewState
) : () -> Boolean {
    override fun invoke(): Boolean = !state.editMode
}
