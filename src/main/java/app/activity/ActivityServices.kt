package app.activity

import ai.syrania.browser.android.services.appsettings.prefs.AppSharedSettings
import app.browser.BrowserActivity
import app.shutdown.AppShutdownService

/**
 * Groups the activity, the shared settings and the shutdown service so they can be passed around
 * as one object.
 */
class ActivityServices(
        activity: BrowserActivity,
        sharedSettings: AppSharedSettings,
        appShutdownService: AppShutdownService) {
    public val activity : BrowserActivity = activity
    public val sharedSettings = sharedSettings
    public val appShutdownService = appShutdownService
}
