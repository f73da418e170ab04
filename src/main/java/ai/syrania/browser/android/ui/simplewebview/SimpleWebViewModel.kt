/*
 * MvRx view model with no state logic of its own; it only exposes the BrowserTabManager, which the
 * fragment uses to open intercepted URLs in the active tab.
 */
package ai.syrania.browser.android.ui.simplewebview

import app.download.StateViewModel
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import org.koin.android.ext.android.inject
import app.browser.tab.BrowserTabManager

class SimpleWebViewModel(initialState: SimpleWebViewState,
                         val browserTabManager: BrowserTabManager) : StateViewModel<SimpleWebViewState>(initialState) {

    companion object : MvRxViewModelFactory<SimpleWebViewModel, SimpleWebViewState> {
        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: SimpleWebViewState): SimpleWebViewModel {
            // Koin resolves the manager from the hosting activity's scope.
            val browserTabManager: BrowserTabManager by viewModelContext.activity.inject()
            return SimpleWebViewModel(state, browserTabManager)
        }

        override fun initialState(viewModelContext: ViewModelContext): SimpleWebViewState? {
            // Null hands initial state creation to MvRx's default path.
            return null
        }
    }
}
