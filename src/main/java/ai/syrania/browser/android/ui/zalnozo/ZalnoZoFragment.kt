/*
 * Screen for the ad-block settings, drawn by an Epoxy controller that ZalnoZoEpoxyBuilder fills
 * from ZalnoZoViewModel state. On pause it reloads the active filters and then asks
 * FilterUpdateInstaller to install its worker. On destroy it passes the final state to
 * ZalnoZoStateLogger. The toolbar back button and the system back key both navigate back.
 */
package ai.syrania.browser.android.ui.zalnozo

import ixtalio.FilterUpdateInstaller
import ai.syrania.browser.android.R
import ai.syrania.browser.android.shared.SyraniaEpoxyFragmentWithHeader
import ai.syrania.browser.android.widgets.FadeImageButton
import analytics.AdFilterAnalytics
import analytics2.AnalyticsEvents
import android.os.Bundle
import android.view.View
import app.download.BackPressHandler
import app.ui.list.DispatchingClickListener
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import zalnozo.ZalnoZoEpoxyBuilder
import zalnozo.ZalnoZoStateLogger
import app.extensions.simpleController
import org.koin.android.ext.android.inject

class ZalnoZoFragment :
    SyraniaEpoxyFragmentWithHeader<EpoxyController>(),
    BackPressHandler {

    val viewModel: ZalnoZoViewModel by fragmentViewModel()

    val adfilterAnalytics by inject<AdFilterAnalytics>()

    private val adFilterUpdater by inject<FilterUpdateInstaller>()

    override fun createToolbar(): View? {
        return inflateToolbar(R.layout.toolbar_default)?.apply {
            // The listener is given this fragment, so a back-button tap goes through the fragment
            // rather than a local lambda.
            findViewById<FadeImageButton>(R.id.backButton).setOnClickListener(DispatchingClickListener(this@ZalnoZoFragment))
        }
    }

    override fun createController(): EpoxyController {
        return simpleController(viewModel, ZalnoZoEpoxyBuilder(this))
    }

    override fun getTitle(): String {
        return getString(R.string.adblockSettings_title)
    }

    override fun onBackPressed(): Boolean {
        navigationController?.navigateBack()
        // Returning true marks the back press as consumed, even when navigationController is null
        // and nothing navigates.
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model is still readable after super.onDestroy, so the logger sees the state as
        // the screen leaves.
        withState(viewModel, ZalnoZoStateLogger(this))
    }

    override fun onPause() {
        super.onPause()
        // Active filters are reloaded before the worker is installed, so the worker sees the
        // latest selection.
        viewModel.reloadActiveFilters()
        adFilterUpdater.installFilterWorker(false)
    }

    override fun onResume() {
        super.onResume()

        // This event is sent on every resume, including returns from the background, not only on
        // first display.
        AnalyticsEvents.Events.factory.createSimpleEvent(42).send()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // withState reads the current state synchronously, so the list is fetched only when extra
        // filters can already be selected at view creation.
        if (withState(viewModel) { it.extraFilterSelectable }) viewModel.fetchAvailableFilterList()

        setHeaderVisible(true)
    }

    fun clearHeader() {
    }

    companion object
}
