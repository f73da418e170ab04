package history

import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryFragment
import com.airbnb.epoxy.o_2

class ControllerBuildLambda(private val fragment: BrowsingHistoryFragment) : Function1<o_2, Unit> {
    /**
     * Runs the fragment's active mode so that mode configures this controller.
     */
    override fun invoke(controller: o_2): Unit = with(fragment) { modeContainer.invokeActiveMode { configure(controller) } }
}
