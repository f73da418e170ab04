/*
 * Reflects the tab view model's progress state on a fading progress bar. onCreate starts the bar
 * invisible without fading. It then subscribes, for the owner's lifecycle, to the visibility flag,
 * which switches between VISIBLE and GONE, and to the progress value.
 */
package ai.syrania.browser.android.ui.browsertab

import ai.syrania.browser.android.shared.LifecycleAwareFeature
import ai.syrania.browser.android.widgets.FadeProgressBar
import android.os.Build
import android.view.View
import androidx.lifecycle.LifecycleOwner

class BrowserTabProgressBarFeature(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: BrowserTabViewModel,
    private val progressBar: FadeProgressBar
) : LifecycleAwareFeature(lifecycleOwner) {

    override fun onCreate() {
        progressBar.setVisibilityImmediately(View.INVISIBLE)

        viewModel.selectSubscribe(lifecycleOwner, BrowserTabState::shouldProgressBarVisible) {
            progressBar.setVisibility(if (it) View.VISIBLE else View.GONE)
        }

        viewModel.selectSubscribe(lifecycleOwner, BrowserTabState::progress) {
            // From API 24 the two-argument call is used, with the flag true only when progress is
            // above 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                progressBar.setProgress(it, it > 0)
            } else {
                progressBar.setProgress(it)
            }
        }
    }
}
