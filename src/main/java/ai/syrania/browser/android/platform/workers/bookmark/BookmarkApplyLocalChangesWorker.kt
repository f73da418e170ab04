/*
 * Schedules a one-shot background job through WorkManager, with enqueue as the entry point. When
 * WorkManager runs the job, createWork hands all of it to a CallbackDispatcher built around this
 * worker. The job's Result is whatever that Single emits.
 */
package ai.syrania.browser.android.platform.workers.bookmark

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.api.ApiRepository
import app.bookmark2.BookmarkRepository
import org.koin.core.KoinComponent
import app.settings.AppSettingsModule
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import app.adblock.filter.CallbackDispatcher

class BookmarkApplyLocalChangesWorker(appContext: Context, workerParameters: WorkerParameters) :
    RxWorker(appContext, workerParameters), KoinComponent {

    /**
     * Each of these three is looked up in Koin's container only on first read, not when
     * WorkManager constructs the worker.
     */
    val repository: BookmarkRepository by lazy { getKoin().get() }
    val syncApi: ApiRepository by lazy { getKoin().get() }
    val workerStore: AppSettingsModule by lazy { getKoin().get() }

    companion object {
        fun enqueue() {
            // No network or battery condition is set, so the job can start while offline or on low
            // battery.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                .setRequiresBatteryNotLow(false)
                .build()

            val workRequest = OneTimeWorkRequestBuilder<BookmarkApplyLocalChangesWorker>()
                .setConstraints(constraints)
                .addTag("BookmarkApplyLocalChangesWorker")
                .build()

            // A fixed unique name with REPLACE means that a call made while an earlier job is
            // still pending or running cancels that job. Repeated calls therefore collapse into
            // the latest request.
            WorkManager.getInstance()
                .enqueueUniqueWork("BookmarkApplyLocalChangesWorker.work", ExistingWorkPolicy.REPLACE, workRequest)
        }
    }

    /**
     * Uploads the local bookmarks to the sync service; CallbackDispatcher's worker kind does the
     * call.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createWork(): Single<Result> {
        return Single.create(CallbackDispatcher(this) as SingleOnSubscribe<Result>)
    }
}
