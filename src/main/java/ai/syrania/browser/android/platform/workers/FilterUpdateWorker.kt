package ai.syrania.browser.android.platform.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import contentblock.ContentBlocker
import ixtalio.IxtaLioManager
import ixtalio.updateActiveFilterFiles
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

/**
 * Refreshes the remote filter list, downloads the active filter files whose source changed, and
 * reloads the content blocker when any file was written. FilterUpdateInstaller queues it once a
 * day; the developer tools queue a single run with "forceUpdate" set.
 */
class FilterUpdateWorker(appContext: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(appContext, workerParameters), KoinComponent {

    private val filterManager: IxtaLioManager by inject()
    private val contentBlocker: ContentBlocker by inject()

    override suspend fun doWork(): Result {
        // A forced run fetches the list and downloads every active filter again, even when the
        // saved source URL is unchanged.
        val forceUpdate = inputData.getBoolean("forceUpdate", false)
        Timber.d("doWork: forceUpdate: $forceUpdate")
        return try {
            filterManager.refreshFilterListIfStale(forceUpdate)
            val changed = filterManager.updateActiveFilterFiles(forceUpdate)
            if (changed) {
                contentBlocker.reloadFiltersAsync()
            }
            Timber.d("doWork: filters changed: $changed")
            Result.success()
        } catch (e: Exception) {
            Timber.w(e, "Filter update failed")
            Result.retry()
        }
    }
}
