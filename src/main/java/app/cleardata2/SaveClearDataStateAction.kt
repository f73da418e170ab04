/*
 * Copies the clear-on-quit choice and the four checkbox flags from a settings state into the view
 * model's shared settings by plain field assignment.
 */
package app.cleardata2

import ai.syrania.browser.android.ui.cleardatasettingsdialog.ClearDataSettingsState
import ai.syrania.browser.android.ui.cleardatasettingsdialog.ClearDataSettingsViewModel

class SaveClearDataStateAction(val viewModel: ClearDataSettingsViewModel) : (ClearDataSettingsState) -> Unit {
    override fun invoke(state: ClearDataSettingsState) {
        // Each state field maps to exactly one shared setting, so a new checkbox in the state
        // needs its own line here or it will not be written.
        viewModel.sharedSettings.apply {
            clearDataOnQuitOption = state.clearOption
            clearHistoryOnQuitChecked = state.historyChecked
            clearCookieAndDataOnQuitChecked = state.cookieAndDataChecked
            clearCacheOnQuitChecked = state.cacheChecked
            clearTabsOnQuitChecked = state.tabsChecked
        }
    }
}
