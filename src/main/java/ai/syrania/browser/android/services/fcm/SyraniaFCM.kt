/*
 * Receives push messages and turns them into system notifications, but only while the user's
 * notification setting is on. A message with a data payload is routed by its type value to the
 * matching notification helper handler. If no type is given, it is shown as a plain notification.
 * A message without data shows its notification block's title and body instead. Koin resolves both
 * the settings and the helper lazily, on first use.
 */
package ai.syrania.browser.android.services.fcm

import ai.syrania.browser.android.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.notify.NotificationHelper
import org.koin.core.KoinComponent
import org.koin.core.inject
import app.settings.AppSettingsModule

class SyraniaFCM : FirebaseMessagingService(), KoinComponent {

    private val prefs: Lazy<AppSettingsModule> = inject()
    private val notificationHelper: Lazy<NotificationHelper> = inject()

    override fun onMessageReceived(message: RemoteMessage) {
        // This is checked first, so no payload is read or shown while notifications are off.
        if (!prefs.value.sharedSettings.notificationEnabled) {
            return
        }

        if(message.data.isNotEmpty()) {
            val title = message.data["title"]
            val content = message.data["content"]
            val type = message.data["type"].orEmpty()
            // A missing or empty type falls back to a plain title-and-content notification.
            if (type.isEmpty()) {
                showNotification(title, content)
                return
            }

            val typeId = message.data["url"].orEmpty()

            val builder = notificationHelper.value

            // Types other than the two known ones are ignored and post nothing.
            when (type) {
                FCM_TYPE_APP_UPDATE -> builder.handleAppUpdate(type, title!!, content!!)
                FCM_TYPE_BEST_ITEM -> builder.handleBestItem(type, typeId, title!!, content!!)
            }
        } else {
            showNotification(message.notification?.title, message.notification?.body)
        }
    }

    fun showNotification(
        title: String?,
        content: String?
    ) {
        val builder = notificationHelper.value
        // A null or empty title falls back to the app name, and empty content is dropped so no
        // content text is set.
        val titleText =
            if (title.isNullOrEmpty()) applicationContext.getString(R.string.app_name)
            else title
        val contentText =
            if(content.isNullOrEmpty()) null
            else content

        if(builder.appSettingsManager.sharedSettings.notificationEnabled) {
            val channelId = builder.remoteChannelId
            val notification = builder.buildNotification(
                channelId,
                builder.createContentIntent(null),
                titleText
            )

            if(contentText != null) {
                notification.setContentText(contentText)
            }

            builder.postNotification(4098, builder.nextId(), notification, null)
        }
    }

    companion object {
        private const val FCM_TYPE_APP_UPDATE = "fcm-app-update"
        private const val FCM_TYPE_BEST_ITEM = "fcm-best-item"
    }
}
