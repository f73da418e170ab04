/*
 * Factory creating a fresh VideoController bound to the player view's web view.
 */
package app.videoplayer

class PlayerViewFactory(
    val controller: VideoPlayerView
) : () -> VideoController {
    override fun invoke(): VideoController {
        return VideoController(controller.webView)
    }

}
