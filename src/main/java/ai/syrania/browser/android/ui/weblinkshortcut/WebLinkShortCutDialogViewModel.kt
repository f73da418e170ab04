/*
 * Loads the shortcut dialog's icon on an IO thread and copies each result of that load into the
 * view state's touchIcon field. The companion factory builds the view model with a favicon manager
 * taken from the activity's Koin scope. Its initialState returns null, which leaves MvRx to build
 * the starting state on its own.
 */
package ai.syrania.browser.android.ui.weblinkshortcut

import app.download.StateViewModel
import app.favicon.FaviconManager
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject

class WebLinkShortCutDialogViewModel(initialState: WebLinkShortCutDailogViewState, val faviconManager: FaviconManager) :
    StateViewModel<WebLinkShortCutDailogViewState>(initialState) {

    /**
     * A null faviconUrl is passed to the manager as it is. Each Async value the execute call
     * produces replaces touchIcon through copy.
     */
    fun loadTouchIcon(siteUrl: String, faviconUrl: String?) {
        faviconManager.downloadForAddToHomeScreenDialog(faviconUrl, siteUrl)
            .subscribeOn(Schedulers.io())
            .execute { copy(touchIcon = it) }
    }

    companion object : MvRxViewModelFactory<WebLinkShortCutDialogViewModel, WebLinkShortCutDailogViewState> {
        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: WebLinkShortCutDailogViewState): WebLinkShortCutDialogViewModel {
            val activity = viewModelContext.activity
            // inject is lazy, but the next line reads the value right away, so a missing binding
            // fails while the view model is being created.
            val faviconManager: FaviconManager by activity.inject()
            return WebLinkShortCutDialogViewModel(state, faviconManager)
        }

        override fun initialState(viewModelContext: ViewModelContext): WebLinkShortCutDailogViewState? = null
    }
}
