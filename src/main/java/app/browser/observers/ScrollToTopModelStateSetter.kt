/*
 * Reducer that copies the scroll-to-top button preference from the view model's UI settings into
 * enabledByPref, reading it fresh each time.
 */
package app.browser.observers

import ai.syrania.browser.android.ui.browsertab.BrowserTabScrollToTopState
import ai.syrania.browser.android.ui.browsertab.BrowserTabScrollToTopViewModel

class ScrollToTopModelStateSetter(
    private val model: BrowserTabScrollToTopViewModel
) : (BrowserTabScrollToTopState) -> BrowserTabScrollToTopState {
    override fun invoke(state: BrowserTabScrollToTopState): BrowserTabScrollToTopState {
        return state.copy(enabledByPref = model.appSettingsManager.uiSettings.scrollToTopButtonVisible)
    }
}
