/*
 * Copies stored cookies into the WebView CookieManager on a background coroutine, logging the
 * count and each restored cookie. Exceptions inside the coroutine are logged, not thrown.
 */
package app.startup

import android.webkit.CookieManager
import app.cookies.CookieFile
import app.cookies.CookieQueryLambda
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

fun migrateCookiesForWebView(
    cookieStore: CookieFile,
    cookieManager: CookieManager
) = GlobalScope.launch {
    try {
        val storedCookies = CookieQueryLambda(cookieStore)()

        Timber.d("migrateCookiesForWebView: ${storedCookies.size} cookies")

        if (storedCookies.isEmpty()) return@launch

        // Only cookies that are still valid are copied into the WebView cookie manager.
        storedCookies.filter { it.isStillValid }.forEach {
            val url = it.url
            val cookie = it.toHeaderValue()

            cookieManager.setCookie(url, cookie)

            Timber.d("restoreCookie: $url -> $cookie")
        }
    } catch (e: Exception) {
        Timber.e(e, "Failed to migrate cookies")
    }
}
