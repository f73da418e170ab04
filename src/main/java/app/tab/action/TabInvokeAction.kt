/*
 * Singleton tab action that casts the tab to BrowserTab2 and calls goHome; any other BrowserTab
 * throws ClassCastException.
 */
package app.tab.action

import app.browser.tab.BrowserTab
import app.browser.tab.BrowserTab2

object TabInvokeAction : TabAction {
    override fun apply(tab: BrowserTab) {
        (tab as BrowserTab2).goHome()
    }
}
