/*
 * Gives one tab window an ActionContext: the tab controller is the one passed in, and the other
 * services come from Koin. Because the root scope is read while the delegates are built, Koin must
 * be started before construction. Each service is fetched only on its first read, so a missing
 * definition fails at that read and not at construction.
 */
package app.browser.observers

import app.badges.BadgeManager
import app.browser.tab.BrowserTabManager
import app.buttons.model.ActionContext
import app.buttons.model.IconCache
import app.vpn2.VpnController
import nightmode.NightModeManager
import org.koin.core.KoinComponent
import tabs.TabController

class BrowserTabComponent(private val browserTabWindow: TabController) : ActionContext, KoinComponent {

    // Each dependency is resolved lazily from the root scope taken at construction time
    override val nightModeManager: NightModeManager by getKoin()._scopeRegistry.rootScope.let { scope ->
        lazy { scope.get<NightModeManager>(NightModeManager::class, null, null) as NightModeManager }
    }
    override val vpnController: VpnController by getKoin()._scopeRegistry.rootScope.let { scope ->
        lazy { scope.get<VpnController>(VpnController::class, null, null) as VpnController }
    }
    override val tabManager: BrowserTabManager by getKoin()._scopeRegistry.rootScope.let { scope ->
        lazy { scope.get<BrowserTabManager>(BrowserTabManager::class, null, null) as BrowserTabManager }
    }
    private val badgeManager: BadgeManager by getKoin()._scopeRegistry.rootScope.let { scope ->
        lazy { scope.get<BadgeManager>(BadgeManager::class, null, null) as BadgeManager }
    }
    override val iconCache: IconCache by getKoin()._scopeRegistry.rootScope.let { scope ->
        lazy { scope.get<IconCache>(IconCache::class, null, null) as IconCache }
    }

    /**
     * Serves the private badgeManager under the interface name; every read goes through the same
     * lazy delegate, so one instance is resolved and reused.
     */
    override val badgeProvider: BadgeManager
        get() = badgeManager

    override val tabController: TabController
        get() = browserTabWindow
}
