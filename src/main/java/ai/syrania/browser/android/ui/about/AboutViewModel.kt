/*
 * Holds the about-screen state plus the tab manager and API repository that the fragment reaches
 * through it. MvRx creates it through the companion factory. The factory resolves both
 * dependencies from the activity's Koin scope and seeds the state with the installed version name.
 */
package ai.syrania.browser.android.ui.about

import android.content.Context
import app.api.ApiRepository
import app.download.StateViewModel
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import org.koin.android.ext.android.inject
import app.browser.tab.BrowserTabManager
import utils.versionName

 class AboutViewModel(
    initialState: AboutViewState,
    val browserTabManager: BrowserTabManager,
    val apiService: ApiRepository
) : StateViewModel<AboutViewState>(initialState) {

    companion object : MvRxViewModelFactory<AboutViewModel, AboutViewState>{
        @JvmStatic
        override fun create(
            viewModelContext: ViewModelContext,
            state: AboutViewState
        ): AboutViewModel {
            val applicationContext: Context = viewModelContext.activity.applicationContext
            val appVersion = applicationContext.versionName()
            val browserTabManager = viewModelContext.activity.inject<BrowserTabManager>().value
            val apiService = viewModelContext.activity.inject<ApiRepository>().value
            // Only appVersion is replaced; versionStatus keeps the value from the incoming state.
            return  AboutViewModel(state.copy(appVersion = appVersion), browserTabManager,apiService)
        }

    }
}
