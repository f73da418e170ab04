/*
 * Backs the custom home page dialog with MvRx state that holds whether a custom home is used and
 * which URL it points to. The companion builds the view model and seeds both fields from the
 * stored web view settings. The two setters only change that in-memory state, each by passing a
 * reducer to setState.
 */
package ai.syrania.browser.android.ui.customhomesettingsdialog

import ai.syrania.browser.android.services.appsettings.prefs.AppWebViewSettings
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import org.koin.android.ext.android.inject
import app.download.StateViewModel
import customhome.SetCustomHomeUrlReducer
import customhome.SetUseCustomHomeReducer

class CustomHomeSettingsViewModel(
    initialState: CustomHomeSettingsState,
    val webViewSettings: AppWebViewSettings)
    : StateViewModel<CustomHomeSettingsState>(initialState) {

    fun setUseCustomHome(useCustomHome: Boolean) = setState(SetUseCustomHomeReducer(useCustomHome))

    fun setCustomHomeUrl(url: String) = setState(SetCustomHomeUrlReducer(url))

    companion object : MvRxViewModelFactory<CustomHomeSettingsViewModel, CustomHomeSettingsState> {
        // Returning null lets MvRx build the default state, and create then overwrites it with the
        // stored values.
        override fun initialState(viewModelContext: ViewModelContext): CustomHomeSettingsState? = null

        override fun create(viewModelContext: ViewModelContext, state: CustomHomeSettingsState): CustomHomeSettingsViewModel {
            val activity = viewModelContext.activity
            // Koin resolves this lazy delegate on first access, which happens inside the copy call
            // below.
            val webViewSettings by activity.inject<AppWebViewSettings>()
            return CustomHomeSettingsViewModel(state.copy(
                useCustomHome = webViewSettings.useCustomHome,
                customHomeUrl = webViewSettings.customHomeUrl), webViewSettings)
        }
    }
}
