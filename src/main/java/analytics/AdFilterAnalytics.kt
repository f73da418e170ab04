/*
 * Reports the combined content-blocking state as an analytics user property. reportAdFilterLevel
 * merges the web view's blocking switch with the filter level setting, stores the result under
 * ad_filter_level and logs it.
 */
package analytics

import ai.syrania.browser.android.services.appsettings.prefs.IxtaLioSettings
import ai.syrania.browser.android.services.appsettings.prefs.AppWebViewSettings
import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import extensions.combineFilterLevels
import logging.AppLog

class AdFilterAnalytics(
        private val context: Context,
        private val webViewSettings: AppWebViewSettings,
        private val ixtaLioSettings: IxtaLioSettings
) {
    /**
     * Resolved on the first report, so constructing this class does not fetch the analytics
     * instance.
     */
    private val firebaseAnalytics = lazy { FirebaseAnalytics.getInstance(context) }

    fun reportAdFilterLevel() {
        val filterLevel = combineFilterLevels(
                webViewSettings.contentBlockEnabled,
                ixtaLioSettings.filterLevel
        )
        firebaseAnalytics.value.setUserProperty("ad_filter_level", filterLevel)

        AppLog.log(
                "setUserProperty: ad_filter_level" +
                " -> $filterLevel"
        )
    }
}
