/*
 * Selector that returns a tab state's content-block count.
 */
package app.browser.observers

import ai.syrania.browser.android.ui.browsertab.BrowserTabState

object ContentBlockCountGetter : (BrowserTabState) -> Int {
    override fun invoke(state: BrowserTabState): Int {
        return state.contentBlockCount
    }
}
