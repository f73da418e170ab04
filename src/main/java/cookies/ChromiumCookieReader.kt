package cookies

import app.cookies.CookieFile
import app.cookies.CookieQueryLambda
import java.io.File
import java.util.Date

/**
 * Reads the cookies of a Chromium cookie database file, one [Entry] per cookie, with the origin
 * and attributes needed to set it again in another cookie store.
 */
class ChromiumCookieReader(private val file: File) {

    /**
     * One cookie: [urlHost] is the scheme and host ("https://example.com"), [port] the default
     * port of that scheme, [key] the cookie's name.
     */
    class Entry(
        val urlHost: String,
        val port: Int,
        val key: String,
        val value: String,
        val path: String,
        val domain: String,
        val expiry: Date
    )

    /**
     * Reads the whole table when called; the sequence then maps each stored cookie to an entry.
     */
    fun asSequence(): Sequence<Entry> =
        CookieQueryLambda(CookieFile(file))().asSequence().map { cookie ->
            Entry(
                urlHost = cookie.url,
                // Scheme 2 is https, every other value http (as StoredCookie.url reads it).
                port = if (cookie.sourceScheme == 2) 443 else 80,
                key = cookie.name,
                value = cookie.value,
                path = cookie.path,
                domain = cookie.hostKey,
                expiry = Date(cookie.expiresUtc / 1000L - CHROMIUM_EPOCH_OFFSET_MILLIS)
            )
        }

    private companion object {
        // Chromium counts microseconds from 1601-01-01 UTC; this many milliseconds lie between
        // that day and 1970-01-01.
        const val CHROMIUM_EPOCH_OFFSET_MILLIS = 11_644_473_600_000L
    }
}
