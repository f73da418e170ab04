/*
 * Configures the given controller inside a withCurrentMode block on the fragment's mode container,
 * rather than calling config directly.
 */
package history

import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryFragment
import com.airbnb.epoxy.EpoxyController

class ControllerBuildLambda(private val fragment: BrowsingHistoryFragment) : Function1<EpoxyController, Unit> {
    override fun invoke(controller: EpoxyController) {
        fragment.modeContainer.withCurrentMode { controller.config() }
    }
}
