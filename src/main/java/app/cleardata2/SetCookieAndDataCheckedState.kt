/*
 * Reducer that returns a copy of the settings state with only the cookie-and-data flag replaced.
 */
package app.cleardata2

import ai.syrania.browser.android.ui.cleardatasettingsdialog.ClearDataSettingsState

class SetCookieAndDataCheckedState(val cookieAndDataChecked: Boolean) : (ClearDataSettingsState) -> ClearDataSettingsState {
    override fun invoke(state: ClearDataSettingsState) = state.copy(cookieAndDataChecked = cookieAndDataChecked)
}
