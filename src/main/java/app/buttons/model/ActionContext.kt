/*
 * Bundles the browser services a button needs: tabs, night mode, badges, icons and VPN control.
 */
package app.buttons.model

import app.badges.BadgeManager
import app.browser.tab.BrowserTabManager
import app.vpn2.VpnController
import nightmode.NightModeManager
import tabs.TabController

interface ActionContext {
    val tabManager: BrowserTabManager
    val nightModeManager: NightModeManager
    val badgeProvider: BadgeManager
    val iconCache: IconCache
    val vpnController: VpnController
    val tabController: TabController
}
