package uisettings

import ai.syrania.browser.android.services.appsettings.prefs.AppUISettings

/**
 * The UI settings for code that has no Koin at hand; set once in Application.onCreate.
 */
object UISettingsHolder {
    @JvmStatic
    var appUISettings: AppUISettings? = null
}
