/*
 * Draws the custom player's playback and lock buttons and passes their clicks to a
 * PlayerControlListener. What is shown comes only from one immutable PlayerControlState: setState
 * applies an update function and schedules updateControls for the next animation frame. Delayed
 * runnables clear the force flags that showControlsTemporarily and forceShowLockControl set, and
 * each call replaces the pending runnable. After a configuration change the layout is inflated
 * again and redrawn from the kept state.
 */
package app.player.ui

import ai.syrania.browser.android.R
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

@SuppressLint("ViewConstructor")
class PlayerControlView(
    context: Context,
    val listener: PlayerControlListener
) : FrameLayout(context) {
    interface PlayerControlListener {
        fun onRewindClick()
        fun onFastForwardClick()
        fun onPlaybackRateClick()
        fun onOrientationClick()
        fun onLockClick()
    }

    private var controlsView: ViewGroup = inflateControls()
    private var state: PlayerControlState = PlayerControlState()
    private val forceShowTimeoutRunnable: Runnable = Runnable {
        setState(ResetControlsUpdate)
    }
    val lockControlTimeoutRunnable: Runnable = Runnable {
        setState(ResetLockControlUpdate)
    }
    /**
     * A single shared instance lets setState cancel a redraw that is already queued, so several
     * updates within one frame lead to one updateControls call.
     */
    private val applyStateRunnable: Runnable = Runnable {
        updateControls()
    }

    init {
        updateControls()
    }

    fun showControlsTemporarily(timeoutMs: Long) {
        setState(ForceShowControlsUpdate)

        // Removing first restarts the timer. With a 3000 ms timeout, calls at 0 ms and 2000 ms
        // hide the controls at 5000 ms.
        removeCallbacks(forceShowTimeoutRunnable)
        postDelayed(forceShowTimeoutRunnable, timeoutMs)
    }

    /**
     * Shows the lock control until the lock timeout; as with showControlsTemporarily, each call
     * pushes the hide back.
     */
    fun forceShowLockControl() {
        setState(ForceShowLockControlUpdate)
        removeCallbacks(lockControlTimeoutRunnable)
        postDelayed(lockControlTimeoutRunnable, PlayerLayout.LOCK_TIMEOUT_MS)
    }

    private fun inflateControls(): ViewGroup {
        // View.inflate with a non-null root attaches the layout to that root and returns it, so
        // controls is this view itself.
        val controls = View.inflate(context, R.layout.layout_custom_player_control_view, this) as ViewGroup
        // Every button restarts the temporary show before it notifies the listener, so tapping
        // keeps the controls on screen.
        controls.findViewById<ImageButton>(R.id.rewindButton).setOnClickListener {
            showControlsTemporarily(PlayerLayout.CONTROLS_TIMEOUT_MS)
            listener.onRewindClick()
        }
        controls.findViewById<ImageButton>(R.id.fastForwardButton).setOnClickListener {
            showControlsTemporarily(PlayerLayout.CONTROLS_TIMEOUT_MS)
            listener.onFastForwardClick()
        }
        controls.findViewById<TextView>(R.id.playbackRateButton).setOnClickListener {
            showControlsTemporarily(PlayerLayout.CONTROLS_TIMEOUT_MS)
            listener.onPlaybackRateClick()
        }
        controls.findViewById<ImageButton>(R.id.orientationButton).setOnClickListener {
            showControlsTemporarily(PlayerLayout.CONTROLS_TIMEOUT_MS)
            listener.onOrientationClick()
        }
        controls.findViewById<ImageButton>(R.id.lockButton).setOnClickListener {
            showControlsTemporarily(PlayerLayout.LOCK_TIMEOUT_MS)
            listener.onLockClick()
        }
        return controls
    }

    // Redraws on the next animation frame, and only when the state actually changed.
    fun setState(update: PlayerControlState.() -> PlayerControlState) {
        // update runs as an extension on the current state, and the check uses data-class
        // equality. For example, ForceShowControlsUpdate while forceShowControls is already true
        // returns an equal copy, so nothing is scheduled.
        state = state.update().takeIf { it != state } ?: return
        removeCallbacks(applyStateRunnable)
        postOnAnimation(applyStateRunnable)
    }

    @SuppressLint("SetTextI18n")
    fun updateControls() {
        controlsView.apply {
            // An open modal or the gesture overlay hides everything, whatever the other flags are.
            // Otherwise the HTML overlay or either force flag shows the view.
            visibility = if (!state.isHtmlModalOpen &&
                !state.isGestureOverlayVisible &&
                (state.isHtmlOverlayVisible || state.forceShowControls || state.forceShowLockControl)
            ) View.VISIBLE else View.GONE

            // Touch lock hides the four playback buttons but not the lock button. For example,
            // with isTouchLocked and forceShowLockControl true and the rest false, only the lock
            // button shows.
            val showPlaybackControls: Boolean = (state.isHtmlOverlayVisible || state.forceShowControls) && !state.isTouchLocked
            val playbackControlsVisibility: Int = if (showPlaybackControls) View.VISIBLE else View.GONE
            findViewById<ImageButton>(R.id.rewindButton).visibility = playbackControlsVisibility
            findViewById<ImageButton>(R.id.fastForwardButton).visibility = playbackControlsVisibility
            findViewById<TextView>(R.id.playbackRateButton).visibility = playbackControlsVisibility
            findViewById<ImageButton>(R.id.orientationButton).visibility = playbackControlsVisibility
            if (showPlaybackControls) {
                // Float formatting gives labels such as x1.0 or x1.5.
                findViewById<TextView>(R.id.playbackRateButton).text = "x${state.playbackRate}"
            }

            findViewById<ImageButton>(R.id.lockButton).visibility = if (state.isHtmlOverlayVisible ||
                state.forceShowControls ||
                state.forceShowLockControl
            ) View.VISIBLE else View.GONE
            findViewById<ImageButton>(R.id.lockButton).setImageResource(
                if (state.isTouchLocked) R.drawable.ic_custom_player_locked
                else R.drawable.ic_custom_player_unlocked
            )
        }
    }

    fun getPlaybackRateAnchorView(): View {
        return controlsView.findViewById<TextView>(R.id.playbackRateButton)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Without clearing first, inflating again would add a second copy of the layout next to
        // the first.
        removeAllViews()
        controlsView = inflateControls()
        updateControls()
    }

    data class PlayerControlState(
        val isHtmlOverlayVisible: Boolean = false,
        val isHtmlModalOpen: Boolean = false,
        val isGestureOverlayVisible: Boolean = false,
        val forceShowControls: Boolean = false,
        val forceShowLockControl: Boolean = false,
        val playbackRate: Float = 1.0f,
        val isTouchLocked: Boolean = false
    )

}
