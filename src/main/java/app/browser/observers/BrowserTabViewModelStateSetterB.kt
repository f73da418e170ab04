/*
 * Reducer that copies the open-in-tab setting from the view model's tab settings into the state's
 * openInTab field, reading it on every call.
 */
package app.browser.observers

import ai.syrania.browser.android.ui.browsertab.BrowserTabState
import ai.syrania.browser.android.ui.browsertab.BrowserTabViewModel

class BrowserTabViewModelStateSetterB(
    private val model: BrowserTabViewModel
) : (BrowserTabState) -> BrowserTabState {

    override fun invoke(state: BrowserTabState): BrowserTabState {
        return state.copy(openInTab = model.appSettingsManager.tabSettings().isOpenInTabEnabled())
    }
}
