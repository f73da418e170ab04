package app.tab.action

import android.os.Message
import app.browser.tab.BrowserTab
import app.browser.tab.BrowserTab2

/**
 * Only stores the values on the tab; nothing loads until the tab consumes them. Requires a
 * BrowserTab2.
 */
class SetUrlAndMessageAction(val parentUrl: String, val msg: Message) : TabAction {
    override fun apply(tab: BrowserTab) {
        val tab2 = tab as BrowserTab2
        tab2.pendingTabTitle = parentUrl
        tab2.pendingTransportMessage = msg
    }
}
