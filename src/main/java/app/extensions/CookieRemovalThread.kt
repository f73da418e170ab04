/*
 * Clears every cookie from its own looper thread once that looper is ready, and hands the Boolean
 * result of removeAllCookies to the callback.
 */
package app.extensions

import android.os.HandlerThread
import android.webkit.CookieManager
import android.webkit.ValueCallback

class CookieRemovalThread constructor(
    private val cookieManager: CookieManager,
    @JvmField val callback: (Boolean) -> Unit,
) : HandlerThread("removeCookies") {
    override fun onLooperPrepared() {
        val receiver = ValueCallback<Boolean> {
            callback.invoke(it)
        }

        cookieManager.removeAllCookies(receiver)
    }
}
