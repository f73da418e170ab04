package ai.syrania.browser.android.ui.cleardatasettingsdialog

import cleardata.ClearOption
import com.airbnb.mvrx.MvRxState

/**
 * Defaults give no clearing and nothing checked, which leaves confirm enabled because the option
 * is not ClearData.
 */
data class ClearDataSettingsState(
    val clearOption: ClearOption = ClearOption.None,
    val historyChecked: Boolean = false,
    val cookieAndDataChecked: Boolean = false,
    val cacheChecked: Boolean = false,
    val tabsChecked: Boolean = false,
) : MvRxState
