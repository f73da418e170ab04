/*
 * Drives a page video from Kotlin by running small scripts against
 * window.__SyraniaVideoController, the object VideoPlayerView injects into the page. Each script
 * first checks that the object exists, so calls on a page without it do nothing, and reads then
 * return 0. controllerInstalled records whether VideoPlayerView has sent the install script, and
 * VideoPlayerView clears it again on detach.
 */
package app.videoplayer

import android.webkit.ValueCallback
import app.browser.tab.BrowserWebView

class VideoController(val webView: BrowserWebView) {

    @JvmField
    var playbackRate: Float = 1f

    var controllerInstalled = false

    /**
     * Adds duration seconds to the current time: 10f skips forward 10 s and -10f goes back 10 s.
     */
    fun moveVideoPosition(duration: Float) {
        webView.evaluateJavascript(
            """
        (() => {
          if (window.__SyraniaVideoController) {
            window.__SyraniaVideoController.moveVideoPosition($duration);
          }
        })();
    """.trimIndent(),
            null,
        )
    }

    /**
     * The value is written into the script as Float text, e.g. 42.5f becomes 42.5, and the
     * script's return value is discarded.
     */
    fun setCurrentTime(currentTime: Float) {
        webView.evaluateJavascript(
            """
        (() => {
          if (window.__SyraniaVideoController) {
            return window.__SyraniaVideoController.setCurrentTime($currentTime);
          }
          return 0;
        })();
    """.trimIndent(),
            null,
        )
    }

    /** Reads the video's current time in seconds; 0 when the page has no controller. */
    fun getCurrentTime(callback: (Float) -> Unit) {
        // The callback receives the script result as JSON text, so a time of 12.5 arrives as
        // "12.5"; null or non-numeric text becomes 0f.
        webView.evaluateJavascript(
            """
        (() => {
          if (window.__SyraniaVideoController) {
            return window.__SyraniaVideoController.getCurrentTime();
          }
          return 0;
        })();
    """.trimIndent(),
            ValueCallback<String> { callback(it?.toFloatOrNull() ?: 0f) },
        )
    }

    /** Reads the video's duration in seconds; 0 when the page has no controller. */
    fun getDuration(callback: (Float) -> Unit) {
        webView.evaluateJavascript(
            """
        (() => {
          if (window.__SyraniaVideoController) {
            return window.__SyraniaVideoController.getDuration();
          }
          return 0;
        })();
    """.trimIndent(),
            ValueCallback<String> { callback(it?.toFloatOrNull() ?: 0f) },
        )
    }
}
