package ai.syrania.browser.android.ui.customhomesettingsdialog

import ai.syrania.browser.android.services.appsettings.prefs.AppWebViewSettings
import org.koin.android.ext.android.inject
import app.download.StateViewModel
import z7.d1_2
import z7.k0_2

class CustomHomeSettingsViewModel(
    initialState: CustomHomeSettingsState,
    private val webViewSettings: AppWebViewSettings)
    : StateViewModel<CustomHomeSettingsState>(initialState) {

    companion object : k0_2<CustomHomeSettingsViewModel, CustomHomeSettingsState> {
        /**
         * Returning null leaves the default initial state to be used.
         */
        override fun initialState(viewModelContext: d1_2): CustomHomeSettingsState? = null

        /**
         * The state passed in is overwritten with the stored settings, so the dialog always opens
         * showing the saved custom home choice and URL, whatever the incoming state held.
         */
        override fun create(viewModelContext: d1_2, state: CustomHomeSettingsState): CustomHomeSettingsViewModel {
            val activity = viewModelContext.a()
            val webViewSettings by activity.inject<AppWebViewSettings>()
            return CustomHomeSettingsViewModel(state.copy(
                customHomePage = webViewSettings.useCustomHome,
                customHomePageUrl = webViewSettings.customHomeUrl), webViewSettings)
        }
    }
}
