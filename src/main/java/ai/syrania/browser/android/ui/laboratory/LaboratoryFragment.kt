/*
 * Shows a settings screen with a visible header, listing items built by a LaboratoryController
 * that is bound to the activity-scoped LaboratoryViewModel. Orientation changes are passed to that
 * view model as state updates. The system back press navigates back and is always reported as
 * handled.
 */
package ai.syrania.browser.android.ui.laboratory

import ai.syrania.browser.android.R
import ai.syrania.browser.android.shared.SyraniaEpoxyFragmentWithHeader
import ai.syrania.browser.android.widgets.FadeImageButton
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import app.download.BackPressHandler
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.activityViewModel
import app.extensions.buildViewModelController
import app.laboratory.LaboratoryController
import app.laboratory.OrientationStateUpdate
import app.ui.list.DispatchingClickListener

class LaboratoryFragment : SyraniaEpoxyFragmentWithHeader<EpoxyController>(), BackPressHandler {

    override fun getTitle(): String = getString(R.string.settingsItem_labTitle)

    fun onPostSetup() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHeaderVisible(true)
    }

    override fun createToolbar(): View? {
        val toolbar = inflateToolbar(R.layout.toolbar_default)
        // inflateToolbar may return null, and the run block then skips wiring the back button
        // while null is still returned.
        toolbar?.run {
            findViewById<FadeImageButton>(R.id.backButton).setOnClickListener(DispatchingClickListener(this@LaboratoryFragment))
        }
        return toolbar
    }

    override fun createController(): EpoxyController {
        return buildViewModelController(viewModel, LaboratoryController(this))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Sends only the orientation integer, for example Configuration.ORIENTATION_LANDSCAPE, to
        // the shared view model.
        viewModel.dispatch(OrientationStateUpdate(newConfig.orientation))
    }

    /**
     * activityViewModel scopes this to the host activity, so it outlives a recreated fragment and
     * is shared with other fragments of that activity. It is resolved lazily, on first access.
     */
    val viewModel: LaboratoryViewModel by activityViewModel()

    override fun onBackPressed(): Boolean {
        // Returns true even when navigationController is null, so the back press still counts as
        // handled and is not passed on.
        navigationController?.navigateBack()
        return true
    }

    companion object

}
