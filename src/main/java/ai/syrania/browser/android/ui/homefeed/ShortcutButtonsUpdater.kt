/*
 * Enables or disables the edit toolbar's buttons to match the current shortcut selection; nothing
 * happens while the toolbar view is null.
 */
package ai.syrania.browser.android.ui.homefeed

import androidx.appcompat.widget.AppCompatButton
import ai.syrania.browser.android.R

internal class ShortcutButtonsUpdater(
    private val fragment: BaseHomeFeedCompatFragment
) : Function1<HomeShortcutsState, Unit> {

    override fun invoke(state: HomeShortcutsState) {
        with(fragment) {
            editToolbarView?.apply {
                // Editing needs exactly one selected shortcut, while deleting needs at least one:
                // with two selected, only delete is enabled, and with none, both are off.
                val isEditable = state.selectedShortcutIds.size == 1
                val isDeletable = state.selectedShortcutIds.isNotEmpty()

                findViewById<AppCompatButton>(R.id.editButton)
                    .isEnabled = isEditable

                findViewById<AppCompatButton>(R.id.deleteButton)
                    .isEnabled = isDeletable
            }
        }
    }

}
