/*
 * Schedules FilterUpdateWorker as a unique daily WorkManager job and records in
 * ContentBlockerSettings how and when it did so. installFilterWorker compares the stored install
 * time and Wi-Fi flag with the current updateOnWifiOnly setting. It enqueues again only when
 * forced, when no install is recorded, or when the Wi-Fi preference has changed. After enqueueing,
 * it saves the Wi-Fi flag and time so later calls skip the work.
 */
package ixtalio

import ai.syrania.browser.android.platform.workers.FilterUpdateWorker
import ai.syrania.browser.android.services.appsettings.prefs.ContentBlockerSettings
import ai.syrania.browser.android.services.appsettings.prefs.DeveloperSettings
import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import timber.log.Timber

class FilterUpdateInstaller(
    private val context: Context,
    private val contentBlockerSettings: ContentBlockerSettings,
    @Suppress("UNUSED_PARAMETER") developerSettings: DeveloperSettings
) {

    /**
     * WorkManager is fetched on first use only, so calls that skip installation never touch it.
     */
    private val workManagerLazy = lazy { WorkManager.getInstance(context) }

    fun installFilterWorker(isForce: Boolean) {
        // No need to reinstall worker if already installed with right required network type
        val needToInstallWorker =
            contentBlockerSettings.updateWorkerInstallTime <= 0 || contentBlockerSettings.installedWithWifiOnly != contentBlockerSettings.updateOnWifiOnly
        val isTestWorker = false

        if (isForce || needToInstallWorker || isTestWorker) {
            Timber.d("Installing worker...")

            val wifiOnly = contentBlockerSettings.updateOnWifiOnly
            // Wi-Fi-only maps to UNMETERED, otherwise any connection is allowed; the job also
            // waits until the battery is not low.
            val requiredNetwork = if (wifiOnly) NetworkType.UNMETERED else NetworkType.CONNECTED
            val constraints = Constraints.Builder().apply {
                setRequiredNetworkType(requiredNetwork)
                setRequiresBatteryNotLow(true)
            }.build()
            // Queuing filter update worker once a day with network constraints
            val updateFilterRequest = PeriodicWorkRequest.Builder(
                FilterUpdateWorker::class.java,
                1L, TimeUnit.DAYS,
                10L, TimeUnit.MINUTES
            ).apply {
                // The request built here repeats every day with a 10-minute flex window, and the
                // tag lets the work be looked up by tag.
                addTag("FilterUpdateWorker")
                setConstraints(constraints)
            }.build() as PeriodicWorkRequest

            (workManagerLazy.value)
                .enqueueUniquePeriodicWork("FilterUpdateWorker.work", ExistingPeriodicWorkPolicy.REPLACE, updateFilterRequest)

            // Saving accompanying data for worker
            contentBlockerSettings.installedWithWifiOnly = wifiOnly
            // REPLACE under the fixed unique name swaps out any earlier schedule, so reinstalling
            // never leaves two jobs, and the values stored here make the next call see the worker
            // as up to date.
            contentBlockerSettings.updateWorkerInstallTime = System.currentTimeMillis()

            Timber.d("Worker installed (or reinstalled), wifiOnly: $wifiOnly, testWorker: $isTestWorker")
        } else {
            Timber.d("Install not needed")
        }
    }

}
