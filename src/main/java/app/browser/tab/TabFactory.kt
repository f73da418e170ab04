/*
 * Builds session WebViews and tabs. createTab receives the owning collection, the session type, an
 * optional id, an initializer action, the shared flag store and saved data, which is null for new
 * tabs.
 */
package app.browser.tab

import app.tab.action.TabAction
import app.tabs.BrowserTabSavedData

interface TabFactory {
    fun createSession(secret: Boolean): BrowserWebView
    fun createTab(
        collection: TabCollection,
        sessionType: SessionType,
        id: String?,
        initializer: TabAction,
        flags: TabFlagStore,
        saved: BrowserTabSavedData?
    ): BrowserTab
}
