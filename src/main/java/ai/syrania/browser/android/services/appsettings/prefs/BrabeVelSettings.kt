package ai.syrania.browser.android.services.appsettings.prefs

import android.content.Context
import ai.syrania.browser.android.services.brabevel.BrabeVelDns
import com.chibatching.kotpref.KotprefModel
import com.chibatching.kotpref.enumpref.enumValuePref

class BrabeVelSettings(context: Context) : KotprefModel(context) {
    /**
     * Enum values are stored by name, so renaming a constant loses a saved selection.
     */
    var activeDnsId by enumValuePref(BrabeVelDns.CLOUDFLARE)
}
