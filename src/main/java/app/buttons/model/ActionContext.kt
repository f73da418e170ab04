package app.buttons.model

import app.badges.BadgeManager
import app.browser.tab.BrowserTabManager
import app.vpn2.VpnController
import nightmode.NightModeManager
import tabs.TabController

/**
 * Services that action buttons read their state from and act on.
 */
interface ActionContext {
    val stateStore: BrowserTabManager
    val toolbarState: NightModeManager
    val badgeProvider: BadgeManager

    /**
     * Names don't match types; use the declared types when changing callers.
     */
    val preferences: IconCache
    val bookmarks: VpnController
    val menuLogger: TabController
}
