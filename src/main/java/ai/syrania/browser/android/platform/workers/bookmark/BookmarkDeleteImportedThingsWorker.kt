package ai.syrania.browser.android.platform.workers.bookmark

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import app.api.ApiRepository
import app.bookmark2.BookmarkRepository
import app.koin.KoinHolder
import app.settings.AppSettingsModule
import io.reactivex.Single

class BookmarkDeleteImportedThingsWorker(appContext: Context, workerParameters: WorkerParameters) :
    RxWorker(appContext, workerParameters), KoinHolder {

    /**
     * Read once when the worker is built and null when the input data has no "code" entry.
     */
    private val importCode = inputData.getString("code")

    /**
     * Resolved from the root Koin scope only when first accessed.
     */
    private val repository: BookmarkRepository by lazy { koin.rootScope.get() }
    private val syncApi: ApiRepository by lazy { koin.rootScope.get() }
    private val workerStore: AppSettingsModule by lazy { koin.rootScope.get() }

    override fun createWork(): Single<Result> {
        return Single.fromCallable {
            Result.success()
        }
    }

    companion object
}
