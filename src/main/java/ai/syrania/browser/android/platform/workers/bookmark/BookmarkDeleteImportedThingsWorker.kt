package ai.syrania.browser.android.platform.workers.bookmark

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import app.api.ApiRepository
import app.bookmark2.BookmarkRepository
import org.koin.core.KoinComponent
import app.settings.AppSettingsModule
import io.reactivex.Single

class BookmarkDeleteImportedThingsWorker(appContext: Context, workerParameters: WorkerParameters) :
    RxWorker(appContext, workerParameters), KoinComponent {

    /**
     * Read once when the worker is built and null when the input data has no "code" entry.
     */
    private val importCode = inputData.getString("code")

    /**
     * Resolved from the root Koin scope only when first accessed.
     */
    private val repository: BookmarkRepository by lazy { getKoin().get() }
    private val syncApi: ApiRepository by lazy { getKoin().get() }
    private val workerStore: AppSettingsModule by lazy { getKoin().get() }

    override fun createWork(): Single<Result> {
        return Single.fromCallable {
            Result.success()
        }
    }

    companion object
}
