/*
 * Reducer that returns a copy of the tab state whose contentBlockCount comes from the view model's
 * tab getProgress(); other fields keep their values.
 */
package app.browser.observers

import ai.syrania.browser.android.ui.browsertab.BrowserTabState
import ai.syrania.browser.android.ui.browsertab.BrowserTabViewModel

internal class ContentBlockCountUpdater(
    private val model: BrowserTabViewModel
) : (BrowserTabState) -> BrowserTabState {
    override fun invoke(state: BrowserTabState): BrowserTabState {
        return state.copy(contentBlockCount = model.tab.getProgress())
    }
}
