/*
 * Reducer that returns a copy of the settings state with only the cache flag replaced.
 */
package app.cleardata2

import ai.syrania.browser.android.ui.cleardatasettingsdialog.ClearDataSettingsState

class SetCacheCheckedState(val cacheChecked: Boolean) : (ClearDataSettingsState) -> ClearDataSettingsState {
    override fun invoke(state: ClearDataSettingsState) = state.copy(cacheChecked = cacheChecked)
}
