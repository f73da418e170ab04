/*
 * Schedules a one-shot background job through WorkManager, with enqueue as the entry point. When
 * WorkManager runs the job, createWork passes all of it to a CallbackDispatcher built around this
 * worker. The repository, API and settings it holds are Koin lookups deferred until first read.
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
import ai.syrania.browser.android.services.appsettings.prefs.AppSharedSettings
import app.api.ApiRepository
import app.bookmark2.BookmarkRepository
import org.koin.core.KoinComponent
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import app.adblock.filter.CallbackDispatcher

class LorsaNixWorker(appContext: Context, workerParameters: WorkerParameters) :
    RxWorker(appContext, workerParameters), KoinComponent {

    val repository: BookmarkRepository by lazy { getKoin().get() }
    val syncApi: ApiRepository by lazy { getKoin().get() }
    val settings: AppSharedSettings by lazy { getKoin().get() }

    companion object {
        fun enqueue() {
            // No network or battery condition is set, so the job can start while offline or on low
            // battery.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                .setRequiresBatteryNotLow(false)
                .build()

            val workRequest = OneTimeWorkRequestBuilder<LorsaNixWorker>()
                .setConstraints(constraints)
                .addTag("LorsaNixWorker")
                .build()

            // A unique name with REPLACE means a new call cancels a still pending or running job
            // of this name. Repeated calls thus collapse into the latest one.
            WorkManager.getInstance()
                .enqueueUniqueWork("LorsaNixWorker.work", ExistingWorkPolicy.REPLACE, workRequest)
        }
    }

    /**
     * Merges the server's bookmarks with the local ones, stores and uploads the result;
     * CallbackDispatcher's worker kind does the steps.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createWork(): Single<Result> {
        return Single.create(CallbackDispatcher(this) as SingleOnSubscribe<Result>)
    }

}
