package app.startup

import android.webkit.CookieManager
import app.cookies.CookieFile
import dl.s0_2
import hn.a_2
import kotlinx.coroutines.launch

fun migrateCookiesForWebView(
    cookieStore: CookieFile,
    cookieManager: CookieManager
) = s0_2.f.launch {
    // Any exception is logged rather than propagated, so the launched job never fails.
    try {
        val storedCookies = cookieStore.loadCookies()

        a_2.a.a("migrateCookiesForWebView: ${storedCookies.size} cookies")

        if (storedCookies.isEmpty()) return@launch

        // Only cookies for which isExpired() returns true are copied into the WebView cookie
        // manager.
        storedCookies.filter { it.isExpired() }.forEach {
            val url = it.getUrl()
            val cookie = it.toHeaderValue()

            // Each cookie is set with its own URL and header value.
            cookieManager.setCookie(url, cookie)

            a_2.a.a("restoreCookie: $url -> $cookie")
        }
    } catch (e: Exception) {
        a_2.a.c(e, "Failed to migrate cookies")
    }
}
