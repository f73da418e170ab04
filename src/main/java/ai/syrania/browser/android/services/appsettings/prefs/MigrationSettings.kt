/*
 * Persists four boolean flags through Kotpref, each false until set and then kept across app
 * restarts under its own property name as key.
 */
package ai.syrania.browser.android.services.appsettings.prefs

import android.content.Context
import com.chibatching.kotpref.KotprefModel

@Suppress("PropertyName")
class MigrationSettings(context: Context) : KotprefModel(context) {
    var didGestureNavigationEnabled by booleanPref(false)
    var didTranslateButton by booleanPref(false)
    var didChromiumView by booleanPref(false)
    var didWebViewFromChromiumView by booleanPref(false)
}
