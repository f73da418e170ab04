/*
 * Holds one stored cookie under short JSON keys and turns it back into a Set-Cookie style header
 * string, an origin URL and a validity flag. Both toHeaderValue and isStillValid convert
 * expiresUtc through the companion's toInstant and compare it with the current clock, so their
 * results change over time.
 */
package ai.syrania.browser.android.services.cookiedataswitcher

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.temporal.ChronoUnit

@JsonClass(generateAdapter = true)
data class StoredCookie(
    @Json(name="n")     val name: String,
    @Json(name="v")     val value: String,
    @Json(name="p")     val path: String,
    @Json(name="h")     val hostKey: String,
    @Json(name="c_utc") val creationUtc: Long,
    @Json(name="e_utc") val expiresUtc: Long,
    @Json(name="s")     val isSecure: Boolean,
    @Json(name="ht")    val isHttpOnly: Boolean,
    @Json(name="sa")    val sameSite: Int,
    @Json(name="sr")    val sourceScheme: Int,
) {
    fun toHeaderValue(): String {
        val sb = StringBuilder()
        sb.append(name).append('=').append(value)
        if (expiresUtc > 0L) {
            val nowEpoch = Instant.now()
            val exp = toInstant(expiresUtc)
            // Remaining seconds are floored at 1, so a cookie whose expiry passed 10 seconds ago
            // still gets Max-Age=1 rather than -10.
            val maxAge = maxOf(1L, exp.epochSecond - nowEpoch.epochSecond)
            sb.append("; Max-Age=").append(maxAge)
        }
        sb.append("; Path=").append(path)
        // Only a leading-dot host key emits Domain; without that attribute the cookie stays
        // host-only.
        if (hostKey.startsWith("."))
            sb.append("; Domain=").append(hostKey)
        if (isSecure)   sb.append("; Secure")
        if (isHttpOnly) sb.append("; HttpOnly")
        // Codes 0, 1 and 2 map to None, Lax and Strict; any other code leaves SameSite out.
        when (sameSite) {
            0 -> "None"
            1 -> "Lax"
            2 -> "Strict"
            else -> null
        }?.let { sb.append("; SameSite=").append(it) }
        return sb.toString()
    }

    val url: String
        get() {
            val scheme = if (sourceScheme == 2) "https://" else "http://"
            // A key such as .example.com becomes example.com, and only sourceScheme 2 picks https.
            val host = if (hostKey.startsWith(".")) hostKey.substring(1) else hostKey
            return scheme + host
        }

    // True for session cookies and for cookies with more than 3 seconds left.
    val isStillValid: Boolean
        get() {
            if (expiresUtc <= 0L) return true // session cookie
            val now = Instant.now()
            val exp = toInstant(expiresUtc)
            return (exp.epochSecond - now.epochSecond) > 3 // small safety margin
        }

    companion object {
        // Cookie timestamps count microseconds since 1601-01-01 UTC.
        private val EPOCH: LocalDateTime =
            LocalDateTime.of(1601, 1, 1, 0, 0)

        /**
         * Adds the microsecond count to the base date and reads the result as UTC, so a count of 0
         * yields that base instant.
         */
        private fun toInstant(micros: Long): Instant =
            EPOCH.plus(micros, ChronoUnit.MICROS).toInstant(ZoneOffset.UTC)
    }
}
