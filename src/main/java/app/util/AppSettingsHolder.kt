package app.util

import ai.syrania.browser.android.services.appsettings.prefs.AppUISettings

/**
 * Holds the app UI settings to be shared across the app.
 */
object AppSettingsHolder {
    var settings: AppUISettings? = null
}
