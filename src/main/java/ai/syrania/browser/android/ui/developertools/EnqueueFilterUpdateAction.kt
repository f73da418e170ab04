/*
 * Builds a one-time FilterUpdateWorker request whose input data sets forceUpdate to true, then
 * enqueues it with WorkManager.
 */
package ai.syrania.browser.android.ui.developertools

import ai.syrania.browser.android.platform.workers.FilterUpdateWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

class EnqueueFilterUpdateAction(private val fragment: DeveloperToolsFragment) : () -> Unit {
    override fun invoke() {
        val requestBuilder = OneTimeWorkRequestBuilder<FilterUpdateWorker>()
        val useForceUpdate = true

        // The key is a plain string, so it must be spelled the same wherever this input data is
        // read.
        requestBuilder.setInputData(
            workDataOf("forceUpdate" to useForceUpdate)
        )

        val updateWorkRequest = requestBuilder.build()

        // The no-argument getInstance() needs WorkManager to be initialized already.
        WorkManager.getInstance().enqueue(updateWorkRequest)
    }
}
