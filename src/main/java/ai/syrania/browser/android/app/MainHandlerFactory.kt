/*
 * Makes a Handler bound to the calling thread's Looper; it serves as a lazy initializer.
 */
package ai.syrania.browser.android.app

import android.os.Handler

internal object MainHandlerFactory : () -> Handler {

    override fun invoke(): Handler {
        return Handler()
    }

}
