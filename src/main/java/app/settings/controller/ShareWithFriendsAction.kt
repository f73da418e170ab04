/*
 * Shares a plain-text message embedding a remotely configured link through the system chooser,
 * launched from the hosting activity. Any exception while building or launching is logged and
 * swallowed, so the badge dismissal and analytics event still follow.
 */
package app.settings.controller

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.settings.SettingsFragment
import analytics2.AnalyticsEvents
import analytics2.EventKey
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import app.badges.Badge
import app.config.RemoteDefaults
import logging.AppLog

class ShareWithFriendsAction(
    private val fragment: SettingsFragment
) : () -> Unit {
    override fun invoke() {
        try {
            // requireActivity throws if the fragment is detached; the catch below logs that case.
            fragment.requireActivity().let { context ->
                val shareText: String = context.getString(
                    R.string.shareWithFriends_text,
                    RemoteDefaults.shareWithFriendsLink.value
                )
                val callingPackage: String = context.packageName
                val callingActivity: ComponentName = context.componentName

                val intent = Intent()
                    .setAction(Intent.ACTION_SEND)
                // Calling package and activity are written under both androidx and support-library
                // keys so receivers reading either name find them.
                intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", callingPackage)
                intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", callingPackage)
                intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", callingActivity)
                intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", callingActivity)

                // Asks the system to launch the target in its own document task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, shareText as CharSequence)

                var chooserTitle: CharSequence = context.getText(
                    R.string.shareWithFriends_intentChooserTitle
                )

                if (Intent.ACTION_SEND_MULTIPLE == intent.action) {
                    intent.action = Intent.ACTION_SEND

                    intent.removeExtra(Intent.EXTRA_STREAM)
                }

                val activity: Activity = context

                // The chooser shows the given title and lets the user pick the target app.
                activity.startActivity(
                    Intent.createChooser(intent, chooserTitle)
                )
            }
        } catch (e: Exception) {
            AppLog.error(e, "Failed to open intent")
        }
        fragment.viewModel.dismissBadge(Badge.ShareWithFriends)
        AnalyticsEvents.Events.factory.createEvent(22, EventKey.share_friends).send()
    }
}
