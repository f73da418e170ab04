package ai.syrania.browser.android.services.appsettings.prefs

import android.content.Context
import app.vpn2.DnsProvider
import settings.AppSettings

class BrabeVelSettings(context: Context) : AppSettings(context) {
    /**
     * Enum values are stored by name, so renaming a constant loses a saved selection.
     */
    var activeDnsId by enum(DnsProvider.CLOUDFLARE)

    /**
     * DNS-over-HTTPS endpoint the VPN's resolver asks in place of the chosen provider's (a
     * developer setting, like apiHostUrl); empty keeps the provider's.
     */
    var dohServerUrl: String by stringPref("")
}
