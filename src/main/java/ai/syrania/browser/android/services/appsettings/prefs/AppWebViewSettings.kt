package ai.syrania.browser.android.services.appsettings.prefs

import android.content.Context
import com.chibatching.kotpref.KotprefModel

/**
 * Property names are the stored keys, except caltaTiaEnabled, so a rename loses saved values.
 */
class AppWebViewSettings(context: Context) : KotprefModel(context) {
    var useCustomHome by booleanPref(false)
    /**
     * An empty string is the default when no custom home has been set.
     */
    var customHomeUrl by stringPref("")

    var contentBlockEnabled by booleanPref(true)

    var fontScale by intPref(100)

    /**
     * [javascriptEnabled] enable or disable JavaScript in web view
     */
    var javascriptEnabled by booleanPref(true)

    /**
     * [caltaTiaEnabled] enable or disable blocking pop window ads in web view,
     * stored under the key "caltaTiaEnabled2".
     */
    var caltaTiaEnabled by booleanPref(true, "popupBlockEnabled2")

    var shouldAskDownload by booleanPref(true)

    var secretSessionActivated by booleanPref(false)
}
