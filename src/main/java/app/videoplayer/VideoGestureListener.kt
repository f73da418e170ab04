/*
 * Turns swipe gestures on the player into brightness, volume or seek changes. onGestureStarted
 * records the starting value on VideoPlayerView and shows the matching indicator, onGestureChanged
 * applies start plus scaled delta, and onGestureEnded commits seeks and hides the overlays. For
 * seeks, the page video is paused at start, and the start time and duration arrive later through
 * callbacks, so they stay null until the page answers. Other gesture types are ignored when a
 * gesture starts or changes.
 */
package app.videoplayer

import ai.syrania.browser.android.services.browsertab.videoplayer.SwipeGestureHandler.SwipeGestureListener
import ai.syrania.browser.android.services.browsertab.videoplayer.SwipeGestureHandler.SwipeGestureType
import analytics2.AnalyticsEvents
import analytics2.EventKey
import app.player.ui.PlayerOverlayView.IndicatorType
import kotlin.math.min

class VideoGestureListener(val controller: VideoPlayerView) : SwipeGestureListener {
    override fun onGestureChanged(type: SwipeGestureType, delta: Float) {
        when (type) {
            SwipeGestureType.Brightness -> {
                // The delta is scaled by 100 and truncated, so start 40 with delta 0.25 gives 65.
                // The indicator shows the value read back from the overlay.
                val newBrightness = controller.startBrightness + (delta * 100f).toInt()
                controller.overlay?.brightness = newBrightness
                val brightness = controller.overlay?.brightness ?: 0
                controller.lockIndicator?.setState {
                    copy(indicatorValue = brightness)
                }
            }

            SwipeGestureType.Volume -> {
                val newVolume = controller.startVolume + (delta * 100f).toInt()
                // The value is clamped to 0..100, so start 90 with delta 0.3 gives 120, which is
                // stored as 100.
                controller.volumeController.volumePercent = newVolume.coerceIn(0, 100)
                val volume = controller.volumeController.volumePercent
                controller.lockIndicator?.setState {
                    copy(indicatorValue = volume)
                }
            }

            SwipeGestureType.TimePosition -> {
                // The delta is a fraction of the duration: start 30, duration 120 and delta 0.5
                // give 90. The result is capped 0.25 below the end.
                val duration = controller.duration ?: 0f
                val deltaTime = delta * duration
                val currentTime = controller.startTime ?: 0f
                val newTime = min(currentTime + deltaTime, duration - 0.25f)
                controller.videoControllerOf().setCurrentTime(newTime)
                controller.lockIndicator?.setState {
                    copy(timeControlDeltaTime = deltaTime)
                }
            }

            else -> {}
        }
    }

    override fun onGestureEnded(type: SwipeGestureType, delta: Float) {
        // Only seeks whose start time and duration have both arrived are committed, using the end
        // delta with the same cap as during the drag.
        if (type == SwipeGestureType.TimePosition && controller.startTime != null && controller.duration != null) {
            val deltaTime = delta * (controller.duration ?: 0f)
            val currentTime = controller.startTime ?: 0f
            val newTime = min(currentTime + deltaTime, (controller.duration ?: 0f) - 0.25f)
            controller.videoControllerOf().setCurrentTime(newTime)
            // Resumes playback through the page script, undoing the pause sent at gesture start.
            controller.videoControllerOf().webView.evaluateJavascript(
                /* language=JavaScript */
                """(() => {
  if (window.__SyraniaVideoController) {
    window.__SyraniaVideoController.play();
  }
})();""".trimIndent(),
                null
            )
        }

        // Runs for every gesture type, hiding the gesture overlay and resetting the indicator even
        // when no seek was committed.
        controller.controls?.setState { copy(isGestureOverlayVisible = false) }
        controller.lockIndicator?.setState {
            copy(
                indicatorType = IndicatorType.None,
                timeControlVisible = false
            )
        }
    }

    override fun onGestureStarted(type: SwipeGestureType) {
        controller.controls?.setState { copy(isGestureOverlayVisible = true) }
        when (type) {
            SwipeGestureType.Brightness -> {
                // The start value is captured once, so each change is applied relative to it
                // rather than accumulated.
                controller.startBrightness = controller.overlay?.brightness ?: 0
                controller.lockIndicator?.setState {
                    copy(
                        indicatorType = IndicatorType.Brightness,
                        indicatorValue = controller.startBrightness
                    )
                }
                AnalyticsEvents.Events.factory.createRateEvent(26, EventKey.brightness)
                    .send()
            }

            SwipeGestureType.Volume -> {
                controller.startVolume = controller.volumeController.volumePercent
                controller.lockIndicator?.setState {
                    copy(
                        indicatorType = IndicatorType.Volume,
                        indicatorValue = controller.startVolume
                    )
                }
                AnalyticsEvents.Events.factory.createRateEvent(26, EventKey.volume).send()
            }

            SwipeGestureType.TimePosition -> {
                // The time fields are zeroed and the old start time and duration cleared, so
                // values from an earlier seek are not reused before the new callbacks fill them.
                controller.lockIndicator?.setState {
                    copy(
                        timeControlVisible = true,
                        timeControlDeltaTime = 0f,
                        timeControlCurrentTime = 0f,
                        timeControlDuration = 0f
                    )
                }
                controller.startTime = null
                controller.duration = null
                // Pauses the page video while dragging; onGestureEnded resumes it only when the
                // seek is committed.
                controller.videoControllerOf().webView.evaluateJavascript(
                    """(() => {
  if (window.__SyraniaVideoController) {
    window.__SyraniaVideoController.pause();
  }
})();
""".trimIndent(),
                    null
                )

                // These callbacks set startTime and duration independently, and onGestureEnded
                // requires both.
                controller.videoControllerOf().getCurrentTime {
                    val currentTime = it
                    controller.startTime = currentTime
                    controller.lockIndicator?.setState {
                        copy(timeControlCurrentTime = currentTime)
                    }
                }
                controller.videoControllerOf().getDuration {
                    val duration = it
                    controller.duration = duration
                    controller.lockIndicator?.setState {
                        copy(timeControlDuration = duration)
                    }
                }
                AnalyticsEvents.Events.factory.createRateEvent(26, EventKey.seekbar).send()
            }

            else -> {}
        }
    }
}
