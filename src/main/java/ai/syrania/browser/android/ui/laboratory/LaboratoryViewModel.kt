/*
 * Builds the laboratory screen's view model, seeded with the saved pinch-zoom setting. MvRx
 * creates the default state first. create then copies that state with the current usePinchZoom
 * value from the Koin-injected AppSettingsModule, which the view model also keeps as
 * settingsManager.
 */
package ai.syrania.browser.android.ui.laboratory

import app.download.StateViewModel
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import org.koin.android.ext.android.inject
import app.settings.AppSettingsModule

class LaboratoryViewModel(
    initialState: LaboratoryViewState,
    val settingsManager: AppSettingsModule,
) : StateViewModel<LaboratoryViewState>(initialState) {

    companion object : MvRxViewModelFactory<LaboratoryViewModel, LaboratoryViewState> {

        override fun initialState(viewModelContext: ViewModelContext): LaboratoryViewState? {
            // Returning null leaves the initial state to MvRx's default construction, and
            // create then fills in the saved setting.
            return null
        }

        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: LaboratoryViewState): LaboratoryViewModel {
            // Resolved lazily from the activity's Koin container, on its first use in the next
            // line.
            val appSettings: AppSettingsModule by viewModelContext.activity.inject()
            // The first positional parameter of copy is shouldUsePinchZoom, so only that field
            // changes and orientation keeps its default of 0.
            return LaboratoryViewModel(state.copy(appSettings.uiSettings.usePinchZoom), appSettings)
        }
    }
}
