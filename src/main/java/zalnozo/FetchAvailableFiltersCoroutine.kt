package zalnozo

import ai.syrania.browser.android.ui.zalnozo.ZalnoZoViewModel
import ixtalio.listExtraFilters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Body of `ZalnoZoViewModel.fetchAvailableFilterList`: loads the extra filter list
 * on the IO dispatcher and puts it into the state.
 */
suspend fun fetchAvailableFilters(
    viewModel: ZalnoZoViewModel,
) {
    val manager = viewModel.ixtaLioManager
    // Listing extra filters runs on the IO dispatcher; the state update below runs back on the
    // caller's context.
    val list = withContext(Dispatchers.IO) {
        manager.listExtraFilters()
    }

    viewModel.dispatch {
        copy(extraFilterList = list)
    }
}
