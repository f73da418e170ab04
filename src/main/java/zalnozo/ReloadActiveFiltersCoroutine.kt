package zalnozo

import ai.syrania.browser.android.ui.zalnozo.ZalnoZoViewModel
import logging.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Body of `ZalnoZoViewModel.reloadActiveFiltersAsync`: ensures the active filters
 * on the IO dispatcher, then reloads the content blocker's filters.
 */
suspend fun reloadActiveFilters(
    viewModel: ZalnoZoViewModel,
) {
    val manager = viewModel.ixtaLioManager
    withContext(Dispatchers.IO) {
        // Active filters must be in place before the content blocker reloads them, so the reload
        // waits for this IO step to finish.
        manager.ensureActiveFiltersDownloaded()
    }
    val contentBlocker = viewModel.contentBlocker
    // The reload is started asynchronously; the log line below can appear before the reload itself
    // finishes.
    contentBlocker.reloadFiltersAsync()

    AppLog.log("reloadActiveFiltersAsync: completed")
}
