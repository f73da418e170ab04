/*
 * Holds the dark mode choices as they were when the dialog opened and as they are being edited.
 */
package ai.syrania.browser.android.ui.darkmodesettingsdialog

import com.airbnb.mvrx.MvRxState

data class DarkModeSettingsState(
    val wasDarkMode: Boolean = false,
    val wasLightModeForWebPage: Boolean = false,
    val darkMode: Boolean = false,
    val lightModeForWebPage: Boolean = false
) : MvRxState
