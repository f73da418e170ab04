package ai.syrania.browser.android.services.browsertab.videoplayer

import android.content.Context
import com.chibatching.kotpref.KotprefModel

/**
 * Stored under the preferences name returned by kotprefName.
 */
class CustomPlayerPrefs constructor(context: Context) : KotprefModel(context) {

    /**
     * Starts false until it is set.
     */
    var isGuideConsumed by booleanPref(false)

    override val kotprefName: String = "custom_player_prefs"
}
