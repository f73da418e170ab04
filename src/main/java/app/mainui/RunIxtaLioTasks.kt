/*
 * Readies content-blocking filters. If no filter has been downloaded yet, it refreshes the filter
 * list and updates the active filter files. It then ensures the active filters are downloaded and
 * reloads the blocker, passing true only when neither step returned true.
 */
package app.mainui

import ai.syrania.browser.android.ui.MainActivity
import ixtalio.hasAnyDownloadedFilter
import ixtalio.updateActiveFilterFiles
import timber.log.Timber

suspend fun MainActivity.runIxtaLioTasks() {
    var wereFiltersDownloaded = false
    val hasAnyDownloadedFilter = filterManager.hasAnyDownloadedFilter()
    if (!hasAnyDownloadedFilter) {
        Timber.d("updating filter list for the first time")
        filterManager.refreshFilterListIfStale(false)
        wereFiltersDownloaded = filterManager.updateActiveFilterFiles(false)
    }

    val areFiltersActivated = filterManager.ensureActiveFiltersDownloaded()

    wereFiltersDownloaded = wereFiltersDownloaded || areFiltersActivated

    contentBlocker.value.reloadFiltersAsync(!wereFiltersDownloaded)
}
