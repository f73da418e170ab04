/*
 * Tab action that loads its stored URL into whichever tab it is applied to.
 */
package app.tab.action

import app.browser.tab.BrowserTab

class LoadUrlAction(val url: String) : TabAction {
    override fun apply(tab: BrowserTab) {
        tab.loadUrl(url)
    }
}
