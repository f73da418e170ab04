/*
 * Holds a content-blocking settings screen's state: whether blocking is on, the filter level,
 * Wi-Fi-only updates and an extra filter choice. The companion factory injects four services from
 * the host activity through Koin and seeds the state from their current values. The two public
 * methods launch coroutines in viewModelScope that pass this view model to zalnozo functions, so
 * that work is cancelled when the view model is cleared.
 */
package ai.syrania.browser.android.ui.zalnozo

import ixtalio.IxtaLioManager
import ai.syrania.browser.android.services.appsettings.prefs.AppWebViewSettings
import ai.syrania.browser.android.services.appsettings.prefs.ContentBlockerSettings
import androidx.lifecycle.viewModelScope
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import contentblock.ContentBlocker
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import app.download.StateViewModel

class ZalnoZoViewModel(
    initialState: ZalnoZoState,
    val ixtaLioManager: IxtaLioManager,
    val contentBlocker: ContentBlocker,
    val webViewSettings: AppWebViewSettings,
    val contentBlockerSettings: ContentBlockerSettings
) : StateViewModel<ZalnoZoState>(initialState) {

    init {
        viewModelScope.launch {
        }
    }


    fun fetchAvailableFilterList() {
        // Passing this lets the called function reach the injected services and update state.
        viewModelScope.launch { zalnozo.fetchAvailableFilters(this@ZalnoZoViewModel) }
    }

    fun reloadActiveFilters() {
        viewModelScope.launch { zalnozo.reloadActiveFilters(this@ZalnoZoViewModel) }
    }

    companion object : MvRxViewModelFactory<ZalnoZoViewModel, ZalnoZoState> {
        /**
         * Returning null lets MvRx build the default state itself and pass it to create, where it
         * is then filled in.
         */
        override fun initialState(viewModelContext: ViewModelContext): ZalnoZoState? = null

        @JvmStatic
        override fun create(
            viewModelContext: ViewModelContext,
            state: ZalnoZoState
        ): ZalnoZoViewModel {
            // The inject delegates are lazy; each service is resolved on first read, which happens
            // in the copy or constructor call below.
            val ixtaLioManager: IxtaLioManager by viewModelContext.activity.inject()
            val contentBlocker: ContentBlocker by viewModelContext.activity.inject()
            val webViewSettings: AppWebViewSettings by viewModelContext.activity.inject()
            val contentBlockerSettings: ContentBlockerSettings by viewModelContext.activity.inject()
            // The copy replaces six fields with live settings, so the screen opens showing stored
            // values while any other fields keep their defaults.
            return ZalnoZoViewModel(
                initialState = state.copy(
                    contentBlockEnabled = webViewSettings.contentBlockEnabled,
                    filterLevel = ixtaLioManager.filterLevel,
                    updateOnWifiOnly = contentBlockerSettings.updateOnWifiOnly,
                    activeExtraFilterId = ixtaLioManager.ixtaLioSettings.activeExtraFilterId,
                    extraFilterSelectable = ixtaLioManager.isPublicBuild(),
                    extraFilterEnabled = ixtaLioManager.shouldUseRemoteFilters()
                ),
                ixtaLioManager = ixtaLioManager,
                contentBlocker = contentBlocker,
                webViewSettings = webViewSettings,
                contentBlockerSettings = contentBlockerSettings
            )
        }
    }
}
