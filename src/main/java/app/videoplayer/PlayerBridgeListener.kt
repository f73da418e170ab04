/*
 * Receives bridge callbacks from the web page and republishes playing and seeking changes through
 * BehaviorSubjects, which start at false and replay their latest value to new subscribers.
 */
package app.videoplayer

import app.browser.tab.BrowserWebView
import app.browser.tab.WebViewJsBridge
import io.reactivex.subjects.BehaviorSubject

class PlayerBridgeListener(val webView: BrowserWebView) : WebViewJsBridge.BridgeListener {
    var ready = false
    val playingFlow: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val seekingFlow: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * Callbacks whose token differs from this value are dropped; the token is the creation time in
     * milliseconds.
     */
    val token = System.currentTimeMillis().toString()

    override fun onFullscreenReady(token: String, playing: Boolean) {
        if (token == this.token) {
            playingFlow.onNext(playing)
        }
    }

    override fun onYouTubeModalOpenChanged(token: String, open: Boolean) {

    }

    override fun onYouTubeOverlayVisibilityChanged(token: String, seeking: Boolean) {
        if (token == this.token) {
            seekingFlow.onNext(seeking)
        }
    }

    override fun onCloseRequested() {
    }
}
