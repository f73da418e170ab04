/*
 * Supplies a new Handler on each call, bound to the Looper of the calling thread.
 */
package showcase

import android.os.Handler

object HandlerProvider : Function0<Handler> {
    override fun invoke(): Handler = Handler()
}
