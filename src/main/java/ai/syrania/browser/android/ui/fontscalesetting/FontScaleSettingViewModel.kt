/*
 * Keeps the font scale screen's state together with the app settings module, and builds itself
 * through the MvRx factory in its companion. create seeds uiFontScale from the saved web view font
 * scale, so the screen opens at the stored value instead of the default 100.
 */
package ai.syrania.browser.android.ui.fontscalesetting

import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import app.download.StateViewModel
import org.koin.android.ext.android.inject
import app.settings.AppSettingsModule

class FontScaleSettingViewModel(
    initialState: FontScaleViewState,
    val appSettingsManager: AppSettingsModule
) : StateViewModel<FontScaleViewState>(initialState) {

    companion object : MvRxViewModelFactory<FontScaleSettingViewModel, FontScaleViewState> {
        /**
         * Null lets MvRx produce the starting state itself, and create then replaces its scale
         * with the stored one.
         */
        override fun initialState(viewModelContext: ViewModelContext) = null

        @JvmStatic
        override fun create(
            viewModelContext: ViewModelContext,
            state: FontScaleViewState
        ): FontScaleSettingViewModel {
            // The settings module is resolved from Koin through the hosting activity.
            val appSettings by viewModelContext.activity.inject<AppSettingsModule>()

            return state.copy(
                uiFontScale = appSettings.webViewSettings.fontScale
            ).let { initialState ->
                FontScaleSettingViewModel(initialState, appSettings)
            }
        }
    }

}
