package sharedsettings

import app.browsing.BrowsingDataClearer
import app.vpn2.VpnController

/**
 * Singleton bound in Koin (SharedSettingsServiceDefinition), built from the VPN controller and the
 * browsing data clearer. Nothing resolves it yet, so it only holds the two.
 */
class SharedSettingsService(
    val vpnController: VpnController,
    val browsingDataClearer: BrowsingDataClearer
)
