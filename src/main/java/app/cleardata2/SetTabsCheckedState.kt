/*
 * Reducer that returns a copy of the settings state with only the tabs flag replaced.
 */
package app.cleardata2

import ai.syrania.browser.android.ui.cleardatasettingsdialog.ClearDataSettingsState

class SetTabsCheckedState(val tabsChecked: Boolean) : (ClearDataSettingsState) -> ClearDataSettingsState {
    override fun invoke(state: ClearDataSettingsState) = state.copy(tabsChecked = tabsChecked)
}
