/*
 * On mobile YouTube pages other than watch pages, when a remote flag is on, installs one capturing
 * click listener that intercepts taps on video links and opens them with window.open instead of
 * navigating in the same page.
 */
package app.web.inject

import app.config.RemoteDefaults
import app.browser.tab.BrowserWebView

/***
 * Makes video links on m.youtube.com pages open in a new window.
 */
object YoutubeLinkFixer : PageScript {
    /**
     * Case-insensitive, http or https; the negative lookahead rejects any URL whose path starts
     * with /watch, so the mobile home page matches and a watch page does not.
     */
    private val youtubeWatchUrlPattern = "^https?:\\/\\/m\\.youtube\\.com(?!\\/watch)".toRegex(RegexOption.IGNORE_CASE)

    override fun inject(webView: BrowserWebView, url: String) {
        if (!RemoteDefaults.fixYouTubeLink.value) return
        if (!url.contains(youtubeWatchUrlPattern)) return

        // The window flag stops repeated injections into one page from adding a second listener,
        // and walking composedPath in the capture phase finds links inside shadow DOM before page
        // handlers run.
        webView.evaluateJavascript(
            """
(function () {
  if (!window || !document || window.__acme_youtubeLinkFixed) return;
  window.__acme_youtubeLinkFixed = true;

  document.addEventListener(
    "click",
    (ev) => {
      const path = ev.composedPath();
      for (const el of path) {
        const isATag = el && (el.tagName === "A" || el.tagName === "a");
        if (!isATag) continue;

        const href = el.href || "";
        const isVideoLink = href.indexOf("/watch?") >= 0;
        if (isVideoLink) {
          ev.stopImmediatePropagation();
          ev.preventDefault();
          window.open(href);
        }
      }
    },
    { capture: true }
  );
})();
""",
            null,
        )
    }
}
