/*
 * Factory building a new PlayerBridgeListener on the player view's web view on each call.
 */
package app.videoplayer

class WebViewBridgeFactory(val controller: VideoPlayerView) :
    () -> PlayerBridgeListener {
    override fun invoke(): PlayerBridgeListener {
        return PlayerBridgeListener(controller.webView)
    }

}
