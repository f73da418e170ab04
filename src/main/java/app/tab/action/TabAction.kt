package app.tab.action

import app.browser.tab.BrowserTab

/**
 * Represents an action to perform on a tab.
 */
interface TabAction {

    /**
     * Implementations run against the tab they are applied to.
     */
    fun apply(tab: BrowserTab)
}
