/*
 * Lets the user choose a font scale percentage on a tick seek bar, previews it on a sample text,
 * and writes it to the web view settings. Dragging updates the percent label and dispatches the
 * value into the view model's state. invalidate then pushes that state back onto the seek bar and
 * resizes the message text. Only releasing the thumb writes the setting. Back presses and pauses
 * send analytics events under id 24, and the pause event buckets the chosen scale.
 */
package ai.syrania.browser.android.ui.fontscalesetting

import ai.syrania.browser.android.R
import ai.syrania.browser.android.shared.SyraniaMvRxFragment
import ai.syrania.browser.android.tickseekbar.TickSeekBar
import ai.syrania.browser.android.widgets.FadeImageButton
import analytics2.AnalyticsEvents
import analytics2.EventKey
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.lifecycleAwareLazy
import com.airbnb.mvrx.withState
import app.download.BackPressHandler
import seekbar.OnSeekChangeListener
import seekbar.SeekParams
import app.ui.list.DispatchingClickListener

class FontScaleSettingFragment : SyraniaMvRxFragment(), BackPressHandler {

    /**
     * The view model is built lazily for this fragment through the MvRxViewModelFactory in
     * FontScaleSettingViewModel's companion.
     */
    private val viewModelLazy: lifecycleAwareLazy<FontScaleSettingViewModel> = fragmentViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_font_scale_setting, container, false)

    override fun createToolbar() =
        inflateToolbar(R.layout.toolbar_default)?.apply {
            findViewById<FadeImageButton>(R.id.backButton).setOnClickListener(
                DispatchingClickListener(this@FontScaleSettingFragment)
            )
        }

    fun getViewModel() = viewModelLazy.value

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TickSeekBar>(R.id.scaleSeekbar).setOnSeekChangeListener(object :
            OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams?) {
                // A null SeekParams gives no progress to show, so the callback returns before
                // touching any view.
                val progress = seekParams?.progress ?: return
                // The label follows the drag live, for example "125%", while the stored setting
                // waits until the touch ends.
                this@FontScaleSettingFragment.view!!.findViewById<TextView>(R.id.fontScaleTextView).text = "$progress%"
                getViewModel().dispatch { copy(uiFontScale = progress) }
            }

            override fun onStartTrackingTouch(seekBar: TickSeekBar) {}

            override fun onStopTrackingTouch(seekBar: TickSeekBar) {
                val progress = seekBar.progress ?: return
                getViewModel().dispatch { copy(uiFontScale = progress) }
                // This is the only place the settings value is written, right after the state
                // update above.
                getViewModel().appSettingsManager.webViewSettings.fontScale = progress
            }
        })
    }

    override fun invalidate() {
        withState(getViewModel()) { viewState ->
            view!!.findViewById<TickSeekBar>(R.id.scaleSeekbar).apply {
                // The guard skips setProgress when the bar already shows the state's value, such
                // as one the user has just dragged to.
                if (progress != viewState.uiFontScale) {
                    setProgress(viewState.uiFontScale.toFloat())
                }
            }

            // Scales a 14sp base by the percentage, so 150 gives 1.5 × 14 = 21sp and 50 gives 7sp.
            val textSize = (viewState.uiFontScale.toFloat() / 100) * 14f
            view!!.findViewById<TextView>(R.id.messageTextView).textSize = textSize
        }
    }

    /**
     * Always returns true, which reports the back press as handled after navigating back.
     */
    override fun onBackPressed(): Boolean {
        AnalyticsEvents.Events.factory.createEvent(24, EventKey.previous_btn).send()
        navigationController?.navigateBack()
        return true
    }

    fun releaseResources() {}

    fun logSetDefaultTap() {
        AnalyticsEvents.Events.factory.createSimpleEvent(24).send()
    }

    override fun onPause() {
        super.onPause()

        // Picks the first bucket whose upper bound covers the scale: 60 passes 50 and lands on
        // v75_percent, and anything above 125 reports v150_percent.
        withState(getViewModel()) { it.uiFontScale }.let {
            when {
                50 >= it -> EventKey.v50_percent
                75 >= it -> EventKey.v75_percent
                100 >= it -> EventKey.v100_percent
                125 >= it -> EventKey.v125_percent
                else -> EventKey.v150_percent
            }
        }.let { label ->
            AnalyticsEvents.Events.factory.createEvent(24, label).send()
        }
    }

    companion object

}
