package app.util

import java.net.URI

/**
 * Small helpers for reading what the user typed as a URL.
 */
object UrlUtils {

    /**
     * A scheme is letters, digits, '+', '-' or '.' after a leading letter, followed by ':'.
     */
    private val schemeRegex = Regex("^([a-zA-Z][a-zA-Z0-9+.\\-]*):")

    /**
     * Digits after the colon (up to the path, query or end) are a port, so "localhost:8080" has no
     * scheme.
     */
    private val portRegex = Regex("^[0-9]+([/?#].*)?$")

    /**
     * The scheme of [text] as written, or null when it has none.
     */
    fun scheme(text: String): String? {
        val trimmed = text.trim()
        val match = schemeRegex.find(trimmed) ?: return null
        val rest = trimmed.substring(match.range.last + 1)
        if (portRegex.matches(rest)) {
            return null
        }
        return match.groupValues[1]
    }

    /**
     * The text trimmed, with the characters [java.net.URI] rejects (spaces, braces, ...) escaped so
     * it can be parsed.
     */
    fun normalizedUri(text: String): String = UrlHelper.escapeUnsafeChars(text.trim())

    /**
     * The text trimmed and given "http://" when it has no scheme; what is already escaped stays.
     */
    fun sanitize(text: String): String = fixedScheme(text.trim())

    /**
     * True when [text] (trimmed) reads as a web address, e.g. "example.com" or "https://a.b/c".
     */
    fun isUrl(text: String): Boolean = androidx.core.util.PatternsCompat.WEB_URL.matcher(text.trim()).matches()

    /**
     * Prefixes "http://" when the url has no scheme of its own.
     */
    fun fixedScheme(url: String): String = if (scheme(url) == null) "http://$url" else url

    /**
     * The host of [uri], or null when it has none.
     */
    fun hostOf(uri: URI): String? = uri.host

    /**
     * The url as the address bar shows it: without its scheme and trailing slash, e.g.
     * "https://example.com/" gives "example.com". Null when the url has no scheme.
     */
    fun getDisplayUrl(url: String): String? {
        val scheme = scheme(url) ?: return null
        return url.trim().substring(scheme.length).removePrefix(":").removePrefix("//").removeSuffix("/")
    }
}
