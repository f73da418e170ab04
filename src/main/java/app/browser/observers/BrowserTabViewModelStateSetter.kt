/*
 * Reducer that refreshes autoHideToolbar and contentBlockEnabled in the tab state from the view
 * model's settings manager, so setting changes reach the state on the next reduce.
 */
package app.browser.observers

import ai.syrania.browser.android.ui.browsertab.BrowserTabState
import ai.syrania.browser.android.ui.browsertab.BrowserTabViewModel

class BrowserTabViewModelStateSetter(
    private val model: BrowserTabViewModel
) : (BrowserTabState) -> BrowserTabState {

    override fun invoke(state: BrowserTabState): BrowserTabState {
        // Reads the bottom-toolbar and content-block settings at the moment the reducer runs.
        return state.copy(
            autoHideToolbar = model.appSettingsManager.uiSettings.autoHideToolbar,
            contentBlockEnabled = model.appSettingsManager.webViewSettings.contentBlockEnabled
        )
    }
}
