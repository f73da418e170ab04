/*
 * Holds the state of the dialog that chooses what is cleared when the browser quits, and maps UI
 * events onto that state. The companion factory resolves AppSharedSettings through Koin and seeds
 * the clear option and four checkbox flags from it. Option events go through setClearOption;
 * checkbox events go through the app.cleardata2 state actions. The subscription set up in init
 * observes every resulting state.
 */
package ai.syrania.browser.android.ui.cleardatasettingsdialog

import ai.syrania.browser.android.services.appsettings.prefs.AppSharedSettings
import app.download.StateViewModel
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import ai.syrania.browser.android.services.appsettings.constants.ClearDataOnQuitOption
import app.cleardata2.SaveClearDataStateAction
import app.cleardata2.SetCacheCheckedState
import app.cleardata2.SetCookieAndDataCheckedState
import app.cleardata2.SetHistoryCheckedState
import app.cleardata2.SetTabsCheckedState
import org.koin.android.ext.android.inject

class ClearDataSettingsViewModel(
    initialState: ClearDataSettingsState,
    val sharedSettings: AppSharedSettings
) : StateViewModel<ClearDataSettingsState>(initialState) {

    init {
        // Every state change is written back to the settings at once.
        subscribe(SaveClearDataStateAction(this))
    }

    fun setClearOption(value: ClearDataOnQuitOption) {
        // The value is passed positionally, so it replaces only the state's first constructor
        // property and leaves the four flags as they are.
        setState { copy(value) }
    }

    fun onEvent(event: ClearDataSettingsEvent) {
        // The three option events are objects and are matched by equality; the four checkbox
        // events carry a Boolean and are matched by type.
        when (event) {
            ClearDataSettingsEvent.SetNoneClearOption -> setClearOption(ClearDataOnQuitOption.None)
            ClearDataSettingsEvent.SetAskOnQuitClearOption -> setClearOption(ClearDataOnQuitOption.AskOnQuit)
            ClearDataSettingsEvent.SetClearDataClearOption -> setClearOption(ClearDataOnQuitOption.ClearData)
            is ClearDataSettingsEvent.UpdateClearHistoryChecked -> setState(SetHistoryCheckedState(event.checked))
            is ClearDataSettingsEvent.UpdateClearCookieAndDataChecked -> setState(SetCookieAndDataCheckedState(event.checked))
            is ClearDataSettingsEvent.UpdateClearCacheChecked -> setState(SetCacheCheckedState(event.checked))
            is ClearDataSettingsEvent.UpdateClearTabsChecked -> setState(SetTabsCheckedState(event.checked))
        }
    }

    companion object : MvRxViewModelFactory<ClearDataSettingsViewModel, ClearDataSettingsState> {

        /**
         * Returning null lets MvRx build the default state, which create then overwrites from
         * settings.
         */
        override fun initialState(viewModelContext: ViewModelContext) = null

        /**
         * The state MvRx passes in is its default, and every field that create sets overwrites it
         * with the stored setting.
         */
        @JvmStatic
        override fun create(
            viewModelContext: ViewModelContext,
            state: ClearDataSettingsState
        ): ClearDataSettingsViewModel? {

            val parentContext = viewModelContext.activity
            // inject is lazy, so the settings are resolved from the activity's Koin scope on the
            // first read of value below.
            val settings = parentContext.inject<AppSharedSettings>()

            return ClearDataSettingsViewModel(
                initialState = state.copy(
                    clearOption = settings.value.clearDataOnQuitOption,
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
