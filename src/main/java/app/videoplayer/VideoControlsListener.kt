/*
 * Handles the player's control buttons: lock toggling, the playback rate popup, orientation
 * switching and forward or backward skips by 10. Each action updates VideoPlayerView state or the
 * page's video controller and sends analytics events. Rate selection itself is delegated to the
 * picker, which acts as the popup's item click listener. The rate, skip and rewind actions also
 * ask the controls to stay visible temporarily.
 */
package app.videoplayer

import ai.syrania.browser.android.R
import analytics2.AnalyticsEvents
import analytics2.EventKey
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.util.TypedValue
import android.view.ViewGroup
import app.player.ui.PlayerControlView
import app.ui.list.DimensionUtils
import androidx.appcompat.widget.ListPopupWindow
import util.findActivity
import kotlin.math.roundToInt

class VideoControlsListener(
    val controller: VideoPlayerView,
    val context: Context
) : PlayerControlView.PlayerControlListener {

    override fun onLockClick() {
        // The new lock value goes into the controls state first and is then stored on the view. A
        // matching indicator toast and a LOCK or UNLOCK event follow.
        val locked = !controller.isLocked
        controller.controls?.setState { copy(isTouchLocked = locked) }
        controller.isLocked = locked
        val events = AnalyticsEvents.Events.factory
        events.createEvent(26, EventKey.lock_screen_btn).send()
        if (locked) {
            controller.lockIndicator?.showIndicator(R.string.videoPlayer_lockedToast)
            events.createValueEvent(26, EventKey.lock_screen, "LOCK").send()
        } else {
            controller.lockIndicator?.showIndicator(R.string.videoPlayer_unlockedToast)
            events.createValueEvent(26, EventKey.lock_screen, "UNLOCK").send()
        }
    }

    override fun onPlaybackRateClick() {
        val picker = controller.playbackRatePickerOf()
        val anchorView = controller.controls?.getPlaybackRateAnchorView()
        val currentRate = controller.videoControllerOf().playbackRate
        val popup = ListPopupWindow(picker.context)
        // indexOf gives -1 when the current rate is not in playbackRates, and that -1 is handed to
        // the adapter as is.
        val selectedIndex = PlaybackRatePicker.playbackRates.indexOf(currentRate)
        val adapter = picker.adapter
        adapter.selectedIndex = selectedIndex
        adapter.notifyDataSetChanged()
        popup.setAdapter(picker.adapter)
        popup.anchorView = anchorView
        // The popup is 100dp wide and shifted 110dp left of its anchor. The -100dp vertical offset
        // is computed from the system display metrics rather than through DimensionUtils.
        popup.width = DimensionUtils.toPixels(TypedValue.COMPLEX_UNIT_DIP, 100f)
        popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popup.horizontalOffset = DimensionUtils.toPixels(TypedValue.COMPLEX_UNIT_DIP, -110f)
        popup.setVerticalOffset(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                -100f,
                Resources.getSystem().displayMetrics
            ).roundToInt()
        )
        popup.setOnItemClickListener(picker)
        popup.show()
        // The picker keeps a reference to the popup it was shown in.
        picker.popup = popup
        controller.controls?.showControlsTemporarily(2000)
        AnalyticsEvents.Events.factory.createEvent(26, EventKey.playback_speed_btn).send()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onOrientationClick() {
        // Returns without sending any event when the context does not resolve to an activity.
        val activity = context.findActivity() ?: return
        val currentOrientation = controller.resources.configuration.orientation
        AnalyticsEvents.Events.factory.createEvent(26, EventKey.rotate_screen_btn)
            .send()
        // Any orientation other than landscape switches to sensor landscape, which lets the device
        // use either landscape side.
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            AnalyticsEvents.Events.factory.createValueEvent(
                26,
                EventKey.screen_dir,
                "PORT"
            ).send()
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            AnalyticsEvents.Events.factory.createValueEvent(
                26,
                EventKey.screen_dir,
                "LAND"
            ).send()
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
    }

    override fun onFastForwardClick() {
        // Skips forward by 10 through the page controller, then keeps the controls showing with a
        // shorter value than the rate popup uses.
        controller.videoControllerOf().moveVideoPosition(10f)
        controller.controls?.showControlsTemporarily(800)
        AnalyticsEvents.Events.factory.createEvent(26, EventKey.skip_btn).send()
        AnalyticsEvents.Events.factory.createEvent(26, EventKey.skip_forward).send()
    }

    override fun onRewindClick() {
        // Mirrors fast forward with a negative offset. Both send the shared skip_btn event plus a
        // direction-specific one.
        controller.videoControllerOf().moveVideoPosition(-10f)
        controller.controls?.showControlsTemporarily(800)
        AnalyticsEvents.Events.factory.createEvent(26, EventKey.skip_btn).send()
        AnalyticsEvents.Events.factory.createEvent(26, EventKey.skip_rewind).send()
    }

}
