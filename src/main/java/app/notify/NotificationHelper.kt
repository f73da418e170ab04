/*
 * Creates Android notification channels and posts notifications on them. A map from integer keys
 * to channel name, id and importance is built on construction; postNotification looks up a key,
 * creates that channel, then builds and posts the notification. Content intents launch the app's
 * launcher activity with extras, and request codes and notification ids both come from one shared
 * counter. Each handle method chains createContentIntent, buildNotification and postNotification.
 * Below API 26 an optional callback runs in place of channel creation.
 */
package app.notify

import ai.syrania.browser.android.R
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.settings.AppSettingsModule
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import java.util.concurrent.atomic.AtomicInteger

internal class NotificationHelper(
    private val context: Context,
    val appSettingsManager: AppSettingsModule,
) {
    /**
     * Resolved from resources on construction, because initChannelConfigs reads it from init.
     */
    val remoteChannelId by lazy {
        context.getString(R.string.system_remoteNotificationChannelId)
    }
    /**
     * Starts at 0, so the first nextId is 1. Atomic increments give concurrent callers distinct
     * request codes and notification ids.
     */
    private val nextNotificationId = AtomicInteger(0)
    val notificationManager by lazy { NotificationManagerCompat.from(context) }
    /**
     * Assigned in init and rebuilt by ensureChannels. Outside code can read it but cannot replace
     * it.
     */
    lateinit var notificationConfigurations: Map<Int, NotificationConfig>
        private set

    init {
        initChannelConfigs()
    }

    data class NotificationConfig(
        val channelName: String,
        val channelId: String,
        val importance: Int = NotificationManager.IMPORTANCE_DEFAULT
    )

    /**
     * Each key is a channelKey that postNotification accepts, paired with a channel id and a name
     * read from resources. Only the contents entry lowers importance below the default.
     */
    private fun initChannelConfigs() {
        val remoteChannelId = this.remoteChannelId
        notificationConfigurations = mapOf(
            4098 to NotificationConfig(
                channelName = context.getString(R.string.system_remoteNotificationChannelName),
                channelId = remoteChannelId
            ),
            4099 to NotificationConfig(
                channelName = context.getString(R.string.system_filterUpdateNotificationChannel),
                channelId = "ai.syrania.browser.android.filter.update.notification",
            ),
            4097 to NotificationConfig(
                channelName = context.getString(R.string.system_versionUpdateNotificationChannelName),
                channelId = "ai.syrania.browser.android.version.update.notification",
            ),
            4096 to NotificationConfig(
                channelName = context.getString(R.string.system_contentsNotificationChannelName),
                channelId = "ai.syrania.browser.android.contents.update.notification",
                importance = NotificationManager.IMPORTANCE_LOW
            ),
        )
    }

    companion object {
        /**
         * Acts as an allow-list: createChannel keeps LOW and DEFAULT as given and turns any other
         * importance, such as IMPORTANCE_HIGH, into IMPORTANCE_DEFAULT.
         */
        private val IMPORTANCE_BY_ID = mapOf(
            NotificationManager.IMPORTANCE_LOW to NotificationManager.IMPORTANCE_LOW,
            NotificationManager.IMPORTANCE_DEFAULT to NotificationManager.IMPORTANCE_DEFAULT
        )
    }

    fun nextId() = nextNotificationId.incrementAndGet()

    /**
     * If no launch intent exists, intent is null and configure is skipped. Each call takes its own
     * request code, and FLAG_ONE_SHOT means the intent can be used only once.
     */
    fun createContentIntent(configure: (Intent.() -> Unit)?): PendingIntent {
        val intent = context.packageManager.getLaunchIntentForPackage("ai.syrania.browser.android")
        if (configure != null) {
            intent?.apply(configure)
        }
        return PendingIntent.getActivity(
            context,
            nextId(),
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    fun buildNotification(
        channelId: String,
        contentIntent: PendingIntent,
        title: String
    ): NotificationCompat.Builder {
        // Auto-cancel removes the notification once it is tapped. Callers add the content text
        // themselves.
        return NotificationCompat.Builder(context, channelId).apply {
            // small icon, content intent, auto cancel, style and title
            setSmallIcon(R.drawable.ic_notification_icon)
            setContentIntent(contentIntent)
            setAutoCancel(true)
            setStyle(NotificationCompat.BigTextStyle())
            setContentTitle(title)
        }
    }

    fun postNotification(
        channelKey: Int, notificationId: Int,
        builder: NotificationCompat.Builder,
        timeoutResetWhenInMainThread: (() -> Unit)?
    ) {
        // Throws NoSuchElementException when channelKey is not one of the four map keys.
        val channelConfig = notificationConfigurations.getValue(channelKey)
        // The channel is created before build() and notify. On API 26+ the post therefore never
        // targets a missing channel, and below 26 the callback can still change the builder.
        createChannel(
            channelName = channelConfig.channelName,
            channelId = channelConfig.channelId,
            importance = channelConfig.importance,
            timeoutResetWhenInMainThread = timeoutResetWhenInMainThread
        )
        val notification = builder.build()
        // Notifications flagged for the side channel are queued to the side-channel handler
        notificationManager.notify(null, notificationId, notification)
    }

    /**
     * On API 26+ this registers the channel and ignores the callback. Below 26 no channel is
     * created, and only the callback runs, when one is given.
     */
    fun createChannel(
        channelName: String,
        channelId: String,
        importance: Int,
        timeoutResetWhenInMainThread: (() -> Unit)?
    ) {
        if (Build.VERSION.SDK_INT >= 26) {
            val importance = IMPORTANCE_BY_ID[importance] ?: NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(channelId, channelName, importance)
            notificationManager.createNotificationChannel(channel)
        } else {
            timeoutResetWhenInMainThread?.invoke()
        }
    }

    fun ensureChannels() {
        // NotificationChannel and the channel list exist only from API 26.
        if (Build.VERSION.SDK_INT < 26) return
        // Rebuilt first so channel names are read from resources again before each channel is
        // registered.
        initChannelConfigs()
        for (config in notificationConfigurations.values) {
            createChannel(config.channelName, config.channelId, config.importance, null)
        }

        // Re-register the FCM fallback channel only if it already exists.
        var hasNotificationChannel: Boolean
        notificationManager.notificationChannels.apply {
            hasNotificationChannel = isNotEmpty() && any { it.id == "fcm_fallback_notification_channel" }
        }
        if (hasNotificationChannel) {
            val channelName = context.getString(R.string.system_defaultFallbackChannelName)
            val channel = "fcm_fallback_notification_channel"
            createChannel(channelName, channel, NotificationManager.IMPORTANCE_DEFAULT, null)
        }
    }

    /**
     * Posts a pushed app-update message on the version update channel. Opening it launches the
     * app with the push type as the "type" extra.
     */
    fun handleAppUpdate(type: String, title: String, content: String) {
        val contentIntent = createContentIntent(IntentExtrasSetter(type, ""))
        // This id must match channel 4097's id in the config map, because postNotification creates
        // the channel from the key, not from the builder.
        val builder = buildNotification("ai.syrania.browser.android.version.update.notification", contentIntent, title).apply {
            setContentText(content)
        }
        postNotification(4097, nextId(), builder, null)
    }

    /**
     * Posts a pushed best-item message on the low-importance contents channel. Opening it launches
     * the app with the push type and the item URL as extras. Below API 26, where channels do not
     * exist, the builder's own priority is lowered instead.
     */
    fun handleBestItem(type: String, url: String, title: String, content: String) {
        val contentIntent = createContentIntent(IntentExtrasSetter(type, url))
        val builder = buildNotification("ai.syrania.browser.android.contents.update.notification", contentIntent, title).apply {
            setContentText(content)
        }
        // Below API 26, BuilderTimeoutReset lowers this same builder's priority before
        // postNotification calls build().
        postNotification(4096, nextId(), builder, BuilderTimeoutReset(builder))
    }

    /**
     * Only this method checks the notification setting. It posts nothing when notifications are
     * off.
     */
    fun showFilterUpdateNotification() {
        if (!appSettingsManager.sharedSettings.notificationEnabled) {
            return
        }
        val intent = context.packageManager.getLaunchIntentForPackage("ai.syrania.browser.android")
        intent?.putExtra("filter_update_alert", true)
        val contentIntent = PendingIntent.getActivity(
            context,
            nextId(),
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
        val title = context.getString(R.string.system_filterUpdateNotificationTitle)
        val message = context.getString(R.string.system_filterUpdateNotificationContent)
        val builder = buildNotification("ai.syrania.browser.android.filter.update.notification", contentIntent, title).apply {
            // content text
            setContentText(message)
        }
        // A fixed id, so a new filter-update notification replaces one still shown instead of
        // adding another.
        postNotification(4099, 991100, builder, null)
    }
}
