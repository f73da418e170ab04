/*
 * Returns a copy of the tab state with autoHideToolbar set to the captured value and other fields
 * untouched.
 */
package app.browser.observers

import ai.syrania.browser.android.ui.browsertab.BrowserTabState

class BrowserTabStateBooleanSetterB(
    private val value: Boolean
) : (BrowserTabState) -> BrowserTabState {
    override fun invoke(state: BrowserTabState): BrowserTabState {
        return state.copy(autoHideToolbar = value)
    }
}
