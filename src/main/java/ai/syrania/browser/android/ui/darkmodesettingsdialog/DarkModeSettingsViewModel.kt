/*
 * Keeps the dark mode dialog's edits in MvRx state and writes them to NightModeManager only when
 * save is called. The factory reads the manager's current values into both the opening fields and
 * the edited fields.
 */
package ai.syrania.browser.android.ui.darkmodesettingsdialog

import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.withState
import org.koin.android.ext.android.inject
import nightmode.NightModeManager
import app.download.StateViewModel

class DarkModeSettingsViewModel(
    initialState: DarkModeSettingsState,
    private val themeManager: NightModeManager)
    : StateViewModel<DarkModeSettingsState>(initialState) {

    /**
     * This changes only the state, and nothing reaches the manager until save runs.
     */
    fun setDarkMode(enabled: Boolean) = setState { copy(darkMode = enabled) }

    fun setLightModeForWebPage(enabled: Boolean) = setState { copy(lightModeForWebPage = enabled) }

    /**
     * Stores the edited values at once, so the listener the dialog notifies next applies them.
     */
    fun save() = withState(this) { state ->
        themeManager.uiSettings.lightModeForWebPage = state.lightModeForWebPage
        themeManager.setNightModeEnabled(state.darkMode, false)
    }

    companion object : MvRxViewModelFactory<DarkModeSettingsViewModel, DarkModeSettingsState> {
        override fun initialState(viewModelContext: ViewModelContext): DarkModeSettingsState? = null

        override fun create(viewModelContext: ViewModelContext, state: DarkModeSettingsState): DarkModeSettingsViewModel {
            val activity = viewModelContext.activity
            val themeManager by activity.inject<NightModeManager>()
            val wasDarkMode = themeManager.isNightModeEnabled()
            val wasLightModeForWebPage = themeManager.isLightModeForWebPage()
            // The copy arguments are positional and follow the state's declaration order, so
            // reordering those fields would silently swap values. The edited fields start equal to
            // the stored ones.
            return DarkModeSettingsViewModel(state.copy(
                wasDarkMode, wasLightModeForWebPage, wasDarkMode, wasLightModeForWebPage), themeManager)
        }
    }
}
