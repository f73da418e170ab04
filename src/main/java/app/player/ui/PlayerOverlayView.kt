/*
 * Shows short-lived player feedback: a brightness or volume indicator, a seek preview with a
 * progress bar and time delta, and a text toast. Everything drawn comes from one OverlayState,
 * which setState replaces through update functions and redraws on the next animation frame.
 * showIndicator applies WindowStateIndexUpdater and schedules clearIndicatorRunnable, cancelling
 * any earlier one. After a configuration change the layout is inflated again and redrawn from the
 * kept state.
 */
package app.player.ui

import ai.syrania.browser.android.R
import ai.syrania.browser.android.widgets.MaskedFrameLayout
import android.content.Context
import android.content.res.Configuration
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Guideline
import kotlin.math.absoluteValue

class PlayerOverlayView(context: Context) : FrameLayout(context) {
    enum class IndicatorType {
        None,
        Brightness,
        Volume
    }

    /**
     * timeControlDeltaTime is an offset from timeControlCurrentTime, and updateViews clamps their
     * sum to the duration.
     */
    data class OverlayState(
        val indicatorType: IndicatorType = IndicatorType.None,
        val indicatorValue: Int = 0,
        val timeControlVisible: Boolean = false,
        val timeControlDeltaTime: Float = 0.0f,
        val timeControlCurrentTime: Float = 0.0f,
        val timeControlDuration: Float = 0.0f,
        val toastVisible: Boolean = false,
        val toastTextResId: Int = 0
    )

    /**
     * With this as the root, inflate attaches the layout and returns this view, so overlayView is
     * the overlay itself.
     */
    private var overlayView: ViewGroup = inflate(context, R.layout.layout_custom_player_overlay_view, this) as ViewGroup
    private var state: OverlayState = OverlayState()
    private val clearIndicatorRunnable: Runnable = Runnable { setState(ResetOverlayStateUpdate) }
    /**
     * One shared instance lets setState drop a redraw that is already queued before it posts
     * again.
     */
    private val updateViewsRunnable: Runnable = Runnable { updateViews() }

    init {
        updateViews()
    }

    /**
     * Cancelling first means the last call wins. With the default 1500 ms, calls at 0 ms and 1000
     * ms clear at 2500 ms.
     */
    fun showIndicator(value: Int, ttlMs: Long = 1500L) {
        setState(WindowStateIndexUpdater(value))
        removeCallbacks(clearIndicatorRunnable)
        postDelayed(clearIndicatorRunnable, ttlMs)
    }

    fun updateViews() {
        overlayView.run {
            visibility = when {
                // The root shows when any one of the three parts is active.
                state.indicatorType != IndicatorType.None || state.timeControlVisible || state.toastVisible -> View.VISIBLE
                else -> View.GONE
            }

            run {
                val visible = state.timeControlVisible
                val deltaTime = state.timeControlDeltaTime
                val currentTime = state.timeControlCurrentTime
                val duration = state.timeControlDuration

                // The target is clamped to [0, duration] and the delta is recomputed from it. For
                // example, current 50 and delta -80 give a target of 0 and a shown delta of -50.
                val newCurrentTime = (deltaTime + currentTime).coerceIn(0.0f, duration)
                val newDeltaTime = (newCurrentTime - currentTime)
                findViewById<TextView>(R.id.timePositionCurrentTime).visibility = if (visible) View.VISIBLE else View.GONE
                findViewById<ProgressBar>(R.id.timePositionProgressBar).visibility = if (visible) View.VISIBLE else View.GONE
                findViewById<LinearLayout>(R.id.timePositionBottomContainer).visibility = if (visible) View.VISIBLE else View.GONE
                if (visible) {
                    // The zero-duration case is guarded against division. For example, a target of
                    // 30 out of 120 gives 0.25 and progress 25.
                    val percentage = if (duration > 0f) (newCurrentTime / duration) else 0.0f
                    findViewById<ProgressBar>(R.id.timePositionProgressBar).progress = (100 * percentage).toInt()
                    findViewById<ImageView>(R.id.timePositionDeltaTimeIcon).setImageResource(
                        when {
                            newDeltaTime >= 0 -> R.drawable.ic_custom_player_fast_forward
                            else -> R.drawable.ic_custom_player_rewind
                        }
                    )

                    // formatElapsedTime takes whole seconds, so 75.9 is truncated to 75 and shown
                    // as 01:15.
                    findViewById<TextView>(R.id.timePositionDeltaTime).text = DateUtils.formatElapsedTime(newDeltaTime.absoluteValue.toLong())
                    findViewById<TextView>(R.id.timePositionCurrentTime).text = DateUtils.formatElapsedTime(newCurrentTime.toLong())
                }
            }

            run {
                val indicatorType: IndicatorType = state.indicatorType
                val indicatorValue: Int = state.indicatorValue
                val indicatorVisible: Boolean = indicatorType != IndicatorType.None

                findViewById<MaskedFrameLayout>(R.id.centerIndicator).visibility = if (indicatorVisible) View.VISIBLE else View.GONE
                if (!indicatorVisible) return@run

                // A value of 70 gives a percent of 0.3. The value is not clamped here.
                findViewById<Guideline>(R.id.indicatorProgressGuideline).setGuidelinePercent(0.01f * (100 - indicatorValue))
                findViewById<TextView>(R.id.indicatorProgressText).text = indicatorValue.toString()
                // Values of 0 or below pick the off icon. The else branch cannot be reached after
                // the early return above.
                findViewById<AppCompatImageView>(R.id.indicatorIcon).setImageResource(
                    when (indicatorType) {
                        IndicatorType.Brightness -> when {
                            indicatorValue > 0 -> R.drawable.ic_custom_player_brightness_on
                            else -> R.drawable.ic_custom_player_brightness_off
                        }
                        IndicatorType.Volume -> when {
                            indicatorValue > 0 -> R.drawable.ic_custom_player_volume_on
                            else -> R.drawable.ic_custom_player_volume_off
                        }
                        else -> 0
                    }
                )
            }

            run {
                val toastVisible = state.toastVisible
                findViewById<FrameLayout>(R.id.toastContainer).visibility = if (toastVisible) View.VISIBLE else View.GONE
                if (!toastVisible) return@run
                findViewById<TextView>(R.id.toastText).setText(state.toastTextResId)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Clearing first stops a second copy of the layout from being added beside the first.
        removeAllViews()
        overlayView = inflate(context, R.layout.layout_custom_player_overlay_view, this) as ViewGroup
        updateViews()
    }

    // Redraws on the next animation frame, and only when the state actually changed.
    fun setState(update: OverlayState.() -> OverlayState) {
        // For example, ResetOverlayStateUpdate with toastVisible already false returns an equal
        // copy, so nothing is posted.
        state = state.update().takeIf { it != state } ?: return
        removeCallbacks(updateViewsRunnable)
        postOnAnimation(updateViewsRunnable)
    }

}
