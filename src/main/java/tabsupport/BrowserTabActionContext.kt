package tabsupport

import app.badges.BadgeManager
import app.browser.tab.BrowserTabManager
import app.buttons.model.ActionContext
import app.buttons.model.IconCache
import app.vpn2.VpnController
import nightmode.NightModeManager
import org.koin.core.KoinComponent
import org.koin.core.inject
import tabs.TabController

/**
 * The action buttons' context inside a browser tab: the app-wide services come from Koin, and the
 * buttons act on the tab through [menuLogger], the tab's window adapter.
 */
class BrowserTabActionContext(override val menuLogger: TabController) : ActionContext, KoinComponent {
    override val stateStore: BrowserTabManager by inject()
    override val toolbarState: NightModeManager by inject()
    override val badgeProvider: BadgeManager by inject()
    override val preferences: IconCache by inject()
    override val bookmarks: VpnController by inject()
}
