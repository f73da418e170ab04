/*
 * Shows a one-time tooltip that points at the secret-mode button on the tabs screen. On create, if
 * the showcase was never passed, it marks it passed, shows a "turn on" tooltip, and watches the
 * view model's secret-session flag. The first time that flag is true, it replaces the tooltip with
 * a "turn off" one. The tooltip is dismissed on destroy.
 */
package ai.syrania.browser.android.ui.tabs

import ai.syrania.browser.android.R
import ai.syrania.browser.android.services.appsettings.prefs.AppSharedSettings
import ai.syrania.browser.android.shared.LifecycleAwareFeature
import ai.syrania.browser.android.widgets.showcase.Tooltip
import android.app.Activity
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.LifecycleOwner
import showcase.ShowcaseController
import com.airbnb.mvrx.RedeliverOnStart
import kotlin.math.roundToInt

class TabsSecretModeShowcaseFeature(
        private val viewLifecycleOwner: LifecycleOwner,
        private val activity: Activity,
        private val secretModeButton: View,
        private val sharedSettings: AppSharedSettings,
        private val viewModel: TabsViewModel) : LifecycleAwareFeature(viewLifecycleOwner) {

    /**
     * Read once at construction, so setting the flag in onCreate does not stop this instance from
     * showing the tooltip.
     */
    private val shouldShow = !sharedSettings.isSecretModeShowcasePassed
    /**
     * 22 dp converted to pixels with the system display metrics, e.g. 60.5 px at density 2.75.
     */
    private val radius by lazy {
        TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                22f,
                Resources.getSystem().displayMetrics)
    }
    /**
     * 3 dp rounded to whole pixels, e.g. 8.25 becomes 8 at density 2.75.
     */
    private val offset by lazy {
        TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                3f,
                Resources.getSystem().displayMetrics).roundToInt()
    }
    private var showcase: ShowcaseController? = null
    private var showcaseShown: Boolean = false

    override fun onCreate() {
        super.onCreate()
        if (shouldShow) {
            // Persisted before showing, so the tooltip does not come back in later sessions even
            // if the screen closes right away.
            sharedSettings.isSecretModeShowcasePassed = true
            // Any earlier controller is dismissed before it is replaced.
            showcase?.dismiss()
            showcase = ShowcaseController.Builder(activity).apply {
                setFocusView(secretModeButton)
                radius = this@TabsSecretModeShowcaseFeature.radius
                setMessageRes(R.string.secretModeShowcase_turnOnSecretMode)
                setAlign(Tooltip.Alignment.Right)
                yOffset = offset
            }.build()
            showcase?.show(200)
            // RedeliverOnStart hands over the current value again when the lifecycle restarts;
            // showcaseShown limits the "turn off" tooltip to one showing.
            viewModel.selectSubscribe(viewLifecycleOwner, TabsState::isSecretSession, RedeliverOnStart) {
                if (it && !showcaseShown) {
                    showcase?.dismiss()
                    showcase = ShowcaseController.Builder(activity).apply {
                        setFocusView(secretModeButton)
                        radius = this@TabsSecretModeShowcaseFeature.radius
                        setMessageRes(R.string.secretModeShowcase_turnOffSecretMode)
                        setAlign(Tooltip.Alignment.Right)
                        yOffset = offset
                    }.build()
                    showcase?.show(200)
                    showcaseShown = true
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        showcase?.dismiss()
        // Cleared so the controller is not kept after the view is destroyed.
        showcase = null
    }
}
