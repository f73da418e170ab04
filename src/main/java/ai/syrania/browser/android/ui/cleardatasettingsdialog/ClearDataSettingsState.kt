/*
 * Immutable MvRx state for the clear-data settings dialog: the selected option plus four
 * per-category flags, defaulting to None with everything unchecked.
 */
package ai.syrania.browser.android.ui.cleardatasettingsdialog

import ai.syrania.browser.android.services.appsettings.constants.ClearDataOnQuitOption
import com.airbnb.mvrx.MvRxState

data class ClearDataSettingsState(
    val clearOption: ClearDataOnQuitOption = ClearDataOnQuitOption.None,
    val historyChecked: Boolean = false,
    val cookieAndDataChecked: Boolean = false,
    val cacheChecked: Boolean = false,
    val tabsChecked: Boolean = false,
) : MvRxState
