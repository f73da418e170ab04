package ai.syrania.browser.android.ui.cleardatasettingsdialog

import ai.syrania.browser.android.services.appsettings.prefs.AppSharedSettings
import app.download.StateViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import options.AdBlockFilterList
import org.koin.android.ext.android.inject

class ClearDataSettingsViewModel(
    initialState: ClearDataSettingsState,
    private val sharedSettings: AppSharedSettings
) : StateViewModel<ClearDataSettingsState>(initialState) {

    fun setExtraFilterList(value: AdBlockFilterList) {
        setState { copy(value) }
    }

    companion object : MavericksViewModelFactory<ClearDataSettingsViewModel, ClearDataSettingsState> {

        /**
         * Returning null lets Mavericks build the default state, which create then overwrites from
         * settings.
         */
        override fun initialState(viewModelContext: ViewModelContext) = null

        @JvmStatic
        override fun create(
            viewModelContext: ViewModelContext,
            state: ClearDataSettingsState
        ): ClearDataSettingsViewModel? {

            // The dialog's Koin scope is the hosting activity, so settings come from the app-wide
            // container rather than the fragment.
            val parentContext = viewModelContext.activity
            val settings = parentContext.inject<AppSharedSettings>()

            // Initial checkbox and option values are read once from the stored settings; later
            // changes to those settings do not update this state.
            return ClearDataSettingsViewModel(
                initialState = state.copy(
                    softClearOption = settings.value.clearDataOnQuitOption2,
                    historyChecked = settings.value.clearHistoryOnQuitChecked,
                    cookieAndDataChecked = settings.value.clearCookieAndDataOnQuitChecked,
                    cacheChecked = settings.value.clearCacheOnQuitChecked,
                    tabsChecked = settings.value.clearTabsOnQuitChecked
                ),
                sharedSettings = settings.value
            )
        }
    }
}
