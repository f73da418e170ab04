package ai.syrania.browser.android.services.appsettings.prefs

import android.content.Context
import app.vpn2.DnsProvider
import settings.AppSettings

class BrabeVelSettings(context: Context) : AppSettings(context) {
    /**
     * Enum values are stored by name, so renaming a constant loses a saved selection.
     */
    var activeDnsId by enum(DnsProvider.CLOUDFLARE)
}
