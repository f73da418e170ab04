package ai.syrania.browser.android.ui.cleardatasettingsdialog

/**
 * What the clear-data settings dialog sends to its view model as each control changes.
 */
sealed class ClearDataSettingsEvent {
    object SetNoneClearOption : ClearDataSettingsEvent()
    object SetAskOnQuitClearOption : ClearDataSettingsEvent()
    object SetClearDataClearOption : ClearDataSettingsEvent()
    data class UpdateClearHistoryChecked(val checked: Boolean) : ClearDataSettingsEvent()
    data class UpdateClearCookieAndDataChecked(val checked: Boolean) : ClearDataSettingsEvent()
    data class UpdateClearCacheChecked(val checked: Boolean) : ClearDataSettingsEvent()
    data class UpdateClearTabsChecked(val checked: Boolean) : ClearDataSettingsEvent()
}
