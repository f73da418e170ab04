package ai.syrania.browser.android.platform.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.notify.NotificationHelper
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Runs once at the time FilterRetentionScheduler picked and posts the filter update notification.
 * The notification helper itself skips it when the user has turned notifications off.
 */
class FilterRetentionNotificationWorker(appContext: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(appContext, workerParameters), KoinComponent {

    private val notificationHelper: NotificationHelper by inject()

    override suspend fun doWork(): Result {
        notificationHelper.showFilterUpdateNotification()
        return Result.success()
    }
}
