package ai.syrania.browser.android.services.browsertab.videoplayer

import android.content.Context
import g9.d_2

/**
 * Stored under the preferences name returned by d().
 */
class CustomPlayerPrefs constructor(context: Context) : d_2(context) {

    /**
     * Starts false until it is set.
     */
    var isGuideConsumed by b(false)

    override fun d(): String = "custom_player_prefs"
}
