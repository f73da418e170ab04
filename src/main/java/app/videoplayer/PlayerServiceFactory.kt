/*
 * Factory function that builds a new SwipeGestureHandler on the stored context each time it is
 * invoked.
 */
package app.videoplayer

import ai.syrania.browser.android.services.browsertab.videoplayer.SwipeGestureHandler
import android.content.Context

class PlayerServiceFactory(
    val context: Context
) : () -> SwipeGestureHandler {
    override fun invoke(): SwipeGestureHandler {
        return SwipeGestureHandler(context)
    }

}
