/*
 * Calls a tab makes back into its owner: get a session view, create a child tab under a parent id,
 * or close a tab by id.
 */
package app.browser.tab

import app.tab.action.TabAction

/**
 * Defines tab operations.
 */
interface TabCollection {
    fun getSession(settings: Boolean): BrowserWebView
    fun createChildTab(parentId: String, initializer: TabAction): BrowserTab

    fun closeTab(tabId: String)
}
