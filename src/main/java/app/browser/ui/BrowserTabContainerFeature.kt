/*
 * A tab mode whose view is an empty frame that the toolbar feature attaches its toolbar into while
 * the mode is active and detaches from when it deactivates. Back goes through the page history
 * first. Failing that, a capturing tab is closed and another tab is selected; otherwise back is
 * left unhandled.
 */
package app.browser.ui

import ai.syrania.browser.android.ui.browsertab.BrowserTabToolbarFeature
import ai.syrania.browser.android.ui.browsertab.BrowserTabViewModel
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.browser.observers.FlagStateAction
import com.airbnb.mvrx.withState

class BrowserTabContainerFeature(
        private val viewModel: BrowserTabViewModel,
        private val toolbarFeature: BrowserTabToolbarFeature
) : BrowserTabFeature() {

    private var toolbarView: FrameLayout? = null

    override fun createView(context: Context): View {
        // Kept so that activate can hand the frame to the toolbar feature; it stays null until
        // createView runs.
        return FrameLayout(context).also { toolbarView = it }
    }

    override fun activate() {
        toolbarFeature.attachToolbar(toolbarView)
    }

    override fun deactivate() {
        toolbarFeature.attachToolbar(null)
    }

    override fun isBackHandled(): Boolean {
        when {
            withState(viewModel, CanGoBackSelector) -> {
                viewModel.tab.goBack()
                return true
            }
            // Close the tab and switch to another one.
            viewModel.tab.isCapturing() -> {
                // The thumbnail is refreshed while the tab still exists, before destroyTab removes
                // it.
                viewModel.refreshThumbnail()
                with(viewModel.session) {
                    destroyTab(viewModel.tab)
                    // Listeners hear of the closed tab only after it has been destroyed.
                    tabClosedEvents.onNext(viewModel.tab)
                }

                viewModel.switchToOtherTab()
                return true
            }
            else -> return false
        }
    }

    override fun onHide() {
        viewModel.refreshThumbnail()
    }

    override fun scrollToTop() {
        viewModel.tab.scrollToTop()
        viewModel.setLoadingState(true)
    }

    override fun onFocus() {
        viewModel.dispatch(FlagStateAction(true))
    }
}
