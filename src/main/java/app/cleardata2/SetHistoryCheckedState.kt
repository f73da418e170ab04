/*
 * Reducer that returns a copy of the settings state with only the history flag replaced.
 */
package app.cleardata2

import ai.syrania.browser.android.ui.cleardatasettingsdialog.ClearDataSettingsState

class SetHistoryCheckedState(val historyChecked: Boolean) : (ClearDataSettingsState) -> ClearDataSettingsState {
    override fun invoke(state: ClearDataSettingsState) = state.copy(historyChecked = historyChecked)
}
