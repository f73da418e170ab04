package app.extensions

import android.webkit.CookieManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Flushes this [CookieManager] in an asynchronous fashion. */
suspend fun CookieManager.flushAsync() = withContext(Dispatchers.IO) { flush() }
