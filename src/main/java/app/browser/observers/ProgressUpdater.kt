/*
 * Reducer that returns a copy of the tab state with progress replaced by the value fixed at
 * construction.
 */
package app.browser.observers

import ai.syrania.browser.android.ui.browsertab.BrowserTabState

internal class ProgressUpdater(
    private val progress: Int
) : (BrowserTabState) -> BrowserTabState {
    override fun invoke(state: BrowserTabState): BrowserTabState {
        return state.copy(progress = progress)
    }
}
