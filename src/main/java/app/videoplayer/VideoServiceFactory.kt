/*
 * Builds a playback rate picker. Choosing a rate stores it on the video controller, forwards it to
 * the page's script controller and updates the rate shown on the controls.
 */
package app.videoplayer

import android.content.Context

class VideoServiceFactory(
    val context: Context,
    val controller: VideoPlayerView
) : () -> PlaybackRatePicker {
    override fun invoke(): PlaybackRatePicker {
        val pickerView = PlaybackRatePicker(context)
        // Storing playbackRate on the controller lets the next rate popup preselect this rate.
        pickerView.rateListener = { rate ->
            val videoCtrl = controller.videoControllerOf()

            videoCtrl.playbackRate = rate
            videoCtrl.webView.evaluateJavascript(
                """
        (() => {
          if (window.__SyraniaVideoController) {
            window.__SyraniaVideoController.setPlaybackRate($rate);
          }
        })();
    """.trimIndent(), null
            )

            controller.controls?.setState { copy(playbackRate = rate) }
        }
        return pickerView
    }

}
