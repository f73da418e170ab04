/*
 * Snapshot of the settings a tab needs, built from web view and UI preferences.
 */
package app.browser.tab

import ai.syrania.browser.android.services.appsettings.prefs.AppUISettings
import ai.syrania.browser.android.services.appsettings.prefs.AppWebViewSettings

data class BrowserTabSettings(
    val caltaTiaEnabled: Boolean,
    val gestureNavigationEnabled: Boolean,
    val contentBlockEnabled: Boolean,
    val javascriptEnabled: Boolean,
    val fontScale: Int,
    val darkMode: Boolean,
    val customHomeUrl: String?) {
    companion object{
        /**
         * darkMode is true only when the UI is dark and lightModeForWebPage is off, so a dark UI
         * with that flag on gives false; customHomeUrl is null unless useCustomHome is set.
         */
        fun create(webViewSettings: AppWebViewSettings, uiSettings: AppUISettings): BrowserTabSettings {
            return BrowserTabSettings(
                webViewSettings.caltaTiaEnabled,
                uiSettings.gestureNavigationEnabled,
                webViewSettings.contentBlockEnabled,
                webViewSettings.javascriptEnabled,
                webViewSettings.fontScale,
                uiSettings.darkMode && !uiSettings.lightModeForWebPage,
                if (webViewSettings.useCustomHome) webViewSettings.customHomeUrl else null
            )
        }
    }
}
