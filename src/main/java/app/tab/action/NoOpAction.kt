/*
 * Singleton tab action whose apply leaves the tab untouched.
 */
package app.tab.action

import app.browser.tab.BrowserTab

object NoOpAction : TabAction {
    override fun apply(tab: BrowserTab) {
        // NOP
    }
}
