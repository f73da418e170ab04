/*
 * Schedules a one-shot job that carries an import code and, when it runs, hands the work to a
 * CallbackDispatcher built around this worker. run packs the code into the input data under the
 * key "code". The worker reads it back under that same key when WorkManager constructs it, so both
 * keys must stay equal.
 */
package ai.syrania.browser.android.platform.workers.bookmark

import android.content.Context
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.workDataOf
import androidx.work.WorkerParameters
import app.api.ApiRepository
import app.bookmark2.BookmarkRepository
import org.koin.core.KoinComponent
import app.settings.AppSettingsModule
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import app.adblock.filter.CallbackDispatcher

class BookmarkDeleteImportedThingsWorker(appContext: Context, workerParameters: WorkerParameters) :
    RxWorker(appContext, workerParameters), KoinComponent {

    /**
     * Read once when the worker is constructed; null when the input data has no "code" entry.
     */
    val importCode = inputData.getString("code")

    /**
     * These three are resolved from Koin only on first read.
     */
    val repository: BookmarkRepository by lazy { getKoin().get() }
    val syncApi: ApiRepository by lazy { getKoin().get() }
    val workerStore: AppSettingsModule by lazy { getKoin().get() }

    /**
     * Tells the server to drop the bookmark list kept under the import code, now that it has been
     * imported; CallbackDispatcher's worker kind does the call.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createWork(): Single<Result> {
        return Single.create(CallbackDispatcher(this) as SingleOnSubscribe<Result>)
    }

    companion object {
        fun run(code: String) {
            // The job waits until a network connection is available before it can start.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val workRequest = OneTimeWorkRequestBuilder<BookmarkDeleteImportedThingsWorker>()
                .setConstraints(constraints)
                .setInputData(workDataOf("code" to code))
                .addTag("BookmarkDeleteImportedThingsWorker")
                .build()

            // This is plain enqueue, not unique work. Each call adds its own job, so two calls
            // with the same code run twice.
            WorkManager.getInstance().enqueue(workRequest)
        }
    }
}
