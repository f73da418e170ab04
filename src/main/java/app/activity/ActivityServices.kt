/*
 * Ends the activity according to the stored clear-on-quit choice, using the three collaborators
 * passed to the constructor, which are also exposed as public properties. quit takes one of three
 * paths: it finishes at once, shows a dialog so the user can decide, or passes the activity and
 * four stored checkbox settings to the clearing executor.
 */
package app.activity

import ai.syrania.browser.android.services.appsettings.constants.ClearDataOnQuitOption
import ai.syrania.browser.android.services.appsettings.prefs.AppSharedSettings
import ai.syrania.browser.android.ui.MainActivity
import ai.syrania.browser.android.ui.askcleardatadialog.AskClearDataDialogFragment
import app.browsing.BrowsingDataClearer
import cleanup.ClearDataExecutor

class ActivityServices(
        activity: MainActivity,
        sharedSettings: AppSharedSettings,
        appShutdownService: ClearDataExecutor) {
    public val activity : MainActivity = activity
    public val sharedSettings = sharedSettings
    public val appShutdownService = appShutdownService

    /** Quits as the clear-on-quit setting says: at once, after asking, or after clearing the chosen data. */
    fun quit() {
        when (sharedSettings.clearDataOnQuitOption) {
            ClearDataOnQuitOption.None -> activity.finish()
            ClearDataOnQuitOption.AskOnQuit -> AskClearDataDialogFragment().show(activity.supportFragmentManager, "ask_clear_data")
            // The four booleans are passed by position in the order history, cookies and site
            // data, cache, tabs, so they must match the parameter order of ClearDataOptions.
            ClearDataOnQuitOption.ClearData -> appShutdownService.execute(activity, BrowsingDataClearer.ClearDataOptions(
                sharedSettings.clearHistoryOnQuitChecked, sharedSettings.clearCookieAndDataOnQuitChecked,
                sharedSettings.clearCacheOnQuitChecked, sharedSettings.clearTabsOnQuitChecked))
        }
    }
}
