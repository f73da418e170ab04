package app.settings.controller

import ai.syrania.browser.android.ui.settings.SettingsFragment
import analytics2.AnalyticsEvents
import analytics2.EventKey.notification
import android.content.Intent
import android.provider.Settings

/**
 * Opens the system notification settings of this app, where the user turns its notifications on
 * or off.
 */
class NotificationsOpener(private val fragment: SettingsFragment) : () -> Unit {
    override fun invoke() {
        val context = fragment.context ?: return
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        fragment.startActivity(intent)
        AnalyticsEvents.Events.factory.createEvent(22, notification).send()
    }
}
