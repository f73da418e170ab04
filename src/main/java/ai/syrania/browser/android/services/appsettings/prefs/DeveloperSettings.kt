/*
 * Holds developer toggles as Kotpref-backed preferences: cache and filter-source overrides, test
 * timers, review-dialog and ad options, and an FCM token. Each property returns its stored value,
 * or its default until first set.
 */
package ai.syrania.browser.android.services.appsettings.prefs

import android.content.Context
import com.chibatching.kotpref.KotprefModel

class DeveloperSettings(context: Context) : KotprefModel(context) {
    var disableHomeFeedCache by booleanPref(false)

    var showExtraFilterSettings by booleanPref(false)
    var useDevFilter by booleanPref(false)
    var devFilterUrl by stringPref("")
    var alwaysForceUpdateFilter by booleanPref(false)
    /**
     * Unlike the other flags here, this one defaults to true.
     */
    var useExtraAdBlockScript by booleanPref(true)

    var useTestTimerOnOpenHomeFeed by booleanPref(false)
    var useTestTimerOnSetAsDefault by booleanPref(false)

    var forcedShowAskReviewDialog by booleanPref(false)

    var useAdsOnHomeFeed by booleanPref(false)

    var disableAdMobTestDevice by booleanPref(false)

    var fcmToken by stringPref("")
}
