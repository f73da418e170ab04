/*
 * When the pinch-zoom setting is on, runs a script that makes sure the page has a viewport meta
 * tag and sets it so the page can be zoomed up to twice its initial scale.
 */
package app.web.inject

import ai.syrania.browser.android.services.appsettings.prefs.AppUISettings
import org.koin.core.KoinComponent
import org.koin.core.inject
import app.browser.tab.BrowserWebView

/***
 * Allows pinch zoom by overwriting the page's viewport meta tag.
 */
object ViewportFixer : PageScript, KoinComponent {
    /**
     * Resolved lazily through Koin, so the settings are first looked up on the first inject call.
     */
    private val appUiSettings: AppUISettings by inject()

    override fun inject(webView: BrowserWebView, url: String) {
        if (!appUiSettings.usePinchZoom) return

        // A missing tag is appended to the first head element and then queried again, so vp is
        // non-null before its content is overwritten.
        webView.evaluateJavascript(
            """
        (function(){
            let vp = document.querySelector("meta[name=viewport]")
            if (vp == null) {
                var meta=document.createElement('meta');
                meta.name='viewport';
                document.getElementsByTagName('head')[0].appendChild(meta);
            }
            vp = document.querySelector("meta[name=viewport]")
            vp.setAttribute('content', 'width=device-width, initial-scale=1.0, maximum-scale=2.0, user-scalable=yes');
        })();
    """,
            null,
        )
    }
}
