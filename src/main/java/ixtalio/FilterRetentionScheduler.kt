package ixtalio

import ai.syrania.browser.android.platform.workers.FilterRetentionNotificationWorker
import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.config.RemoteDefaults
import java.util.concurrent.TimeUnit
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import timber.log.Timber

/**
 * The [FilterRetentionScheduler] schedules a one-time [FilterRetentionNotificationWorker]
 * with WorkManager to run at a specific time.
 */
class FilterRetentionScheduler(context: Context) {

    private val workManager by lazy {
        WorkManager.getInstance(context)
    }

    /**
     * Tries to install a work request for the retention notification at 18:00 tomorrow.
     */
    fun tryInstall() {
        val tm = ZoneId.systemDefault()

        val tm1 = ZonedDateTime.ofInstant(Instant.ofEpochMilli(System.currentTimeMillis()), tm)
        val tomorrow = tm1.plusDays(1)

        // Nanoseconds are kept, so the target can be a fraction of a second past 18:00:00.
        val futureTm = tomorrow.withHour(18).withMinute(0).withSecond(0)

        // Delay counts from a fresh clock read; at 09:00 today it is 33 hours.
        val delay = futureTm.toInstant().toEpochMilli() - System.currentTimeMillis()
        Timber.d("tryInstall: targetDateTime: $futureTm")
        Timber.d("tryInstall: delay(seconds): ${delay / 1000}")

        // skip when the target time is not in the future
        if (delay <= 0) {
            return
        }

        // The remote flag is checked after computing the delay, so disabled pushes still log the
        // target time.
        val pushFilterUpdate = RemoteDefaults.pushFilterUpdate.value
        if (!pushFilterUpdate) {
            return
        }

        val request = OneTimeWorkRequest.Builder(FilterRetentionNotificationWorker::class.java)
            .addTag(TAG)
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .build()

        // KEEP leaves an already queued request untouched, so repeated calls never push the run
        // time later.
        workManager.enqueueUniqueWork("${TAG}.work", ExistingWorkPolicy.KEEP, request)
        Timber.d("tryInstall: installed")
    }

    companion object {
        private const val TAG = "FilterRetentionNotificationWorker"
    }
}
