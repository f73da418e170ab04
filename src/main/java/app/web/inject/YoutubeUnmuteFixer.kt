/*
 * For a watch page opened from another mobile YouTube page, when a remote flag is on, allows media
 * to play without a user gesture and unmutes the first video element, then unmutes it again on
 * each playing event.
 */
package app.web.inject

import app.config.RemoteDefaults
import app.browser.tab.BrowserWebView

/***
 * Unmutes the video of a watch page that was opened from an m.youtube.com page.
 */
object YoutubeUnmuteFixer : PageScript {
    override fun inject(webView: BrowserWebView, url: String) {
        // A web view with no parentUrl is skipped before any other check.
        val parentUrl = webView.parentUrl ?: return
        if (!RemoteDefaults.fixYouTubeLink.value) return
        if (!parentUrl.startsWith("https://m.youtube.com/", true) ||
                !url.startsWith("https://m.youtube.com/watch", true)) return

        // Nothing here resets this setting, so it stays off for later loads in this web view.
        webView.settings.mediaPlaybackRequiresUserGesture = false

        // If no video element exists yet, the script returns before setting its flag, so a later
        // injection can try again.
        webView.evaluateJavascript(
            """
(function () {
  if (!document || window.__acme_youtubeMutedFixed) return;
  const video = document.querySelector("video");
  if (!video) return;
  window.__acme_youtubeMutedFixed = true;

  video.muted = false;
  video.addEventListener("playing", function () {
    // the video element will be automatically muted on playing the next video.
    // So we should unmute the video every "playing" event.
    video.muted = false;
  });
})();
""",
            null,
        )
    }
}
