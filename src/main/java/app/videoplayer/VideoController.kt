package app.videoplayer

import webview.BrowserWebView

/**
 * Thin wrappers over the page-side controller object. Every script checks that the object exists,
 * so calls made before installation, or after removal, do nothing.
 */
class VideoController(val webView: BrowserWebView) {

    var playbackRate: Float = 1f

    var controllerInstalled = false

    /**
     * duration is a relative offset in seconds that is added to the video's current time.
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

    fun setCurrentTime(currentTime: Float) {
        // The script returns a value, but the null callback discards it.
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
}
