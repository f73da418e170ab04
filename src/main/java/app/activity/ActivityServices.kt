package app.activity

import ai.syrania.browser.android.services.appsettings.prefs.AppSharedSettings
import ai.syrania.browser.android.ui.MainActivity
import cleanup.ClearDataExecutor

/**
 * Groups the activity, the shared settings and the shutdown service so they can be passed around
 * as one object.
 */
class ActivityServices(
        activity: MainActivity,
        sharedSettings: AppSharedSettings,
        appShutdownService: ClearDataExecutor) {
    public val activity : MainActivity = activity
    public val sharedSettings = sharedSettings
    public val appShutdownService = appShutdownService
}
