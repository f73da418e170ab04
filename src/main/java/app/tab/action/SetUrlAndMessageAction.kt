package app.tab.action

import android.os.Message
import app.browser.tab.BrowserTab
import app.browser.tab.BrowserTabImpl

/**
 * Only stores the values on the tab; nothing loads until the tab consumes them. Requires a
 * BrowserTabImpl.
 */
class SetUrlAndMessageAction(val parentUrl: String, val msg: Message) : TabAction {
    override fun apply(tab: BrowserTab) {
        val tab2 = tab as BrowserTabImpl
        tab2.pendingTabTitle = parentUrl
        tab2.pendingTransportMessage = msg
    }
}
