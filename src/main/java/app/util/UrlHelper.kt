package app.util

import java.net.URI
import java.net.URLEncoder

object UrlHelper {

    val regexAny = Regex("", RegexOption.IGNORE_CASE)

    val unsafeCharEncodings: Lazy<List<Pair<String, String>>> = lazy {
        listOf("%", " ", "<", ">", "[", "]", "{", "}", "|", "\\", "^").map {
            it to URLEncoder.encode(it, "UTF-8")
        }
    }

    val httpPrefixRegexes = arrayOf(
        Regex("^(http\\:\\/\\/)(?=[a-z0-9])", RegexOption.IGNORE_CASE),
        Regex("^(http\\:\\/?)(?=[a-z0-9])", RegexOption.IGNORE_CASE),
        Regex("^(http\\/\\/?)(?=[a-z0-9])", RegexOption.IGNORE_CASE),
        Regex("", RegexOption.IGNORE_CASE)
    )

    val httpsPrefixRegexes = arrayOf(
        Regex("^(https\\:\\/\\/)(?=[a-z0-9])", RegexOption.IGNORE_CASE),
        Regex("^(https\\:\\/?)(?=[a-z0-9])", RegexOption.IGNORE_CASE),
        Regex("^(https\\/\\/?)(?=[a-z0-9])", RegexOption.IGNORE_CASE)
    )

    val httpRegex = Regex("^https?\\:\\/\\/", RegexOption.IGNORE_CASE)

    val cleanupRegex = Regex("", RegexOption.IGNORE_CASE)

    /**
     * URL-encodes the characters listed in [unsafeCharEncodings].
     */
    fun escapeUnsafeChars(s: String): String {
        var ret = s
        for ((unsafe, escaped) in unsafeCharEncodings.value) {
            ret = ret.replace(unsafe, escaped, false)
        }
        return ret
    }

    /**
     * Repairs malformed http/https prefixes; falls back to prefixing the
     * original url with http:// when the result doesn't match [regexAny].
     */
    fun normalizeToHttp(origUrl: String): String {
        var url = origUrl
        for (httpRegex in httpPrefixRegexes) {
            url = httpRegex.replaceFirst(url, "http://")
        }
        for (httpsRegex in httpsPrefixRegexes) {
            url = httpsRegex.replaceFirst(url, "https://")
        }
        if (!regexAny.matches(url)) {
            return "http://$origUrl"
        }
        return url
    }

    /**
     * Returns the last two labels of the uri's host, or null.
     */
    fun extractDomain(uri: URI): String? {
        val segments = uri.host?.split('.') ?: return null
        if (segments.size < 2) {
            return null
        }
        val lastIndex = segments.size - 1
        val suffix = segments[lastIndex]
        val tld = segments[lastIndex - 1]
        if (suffix.length <= 1) {
            return null
        }
        return "$tld.$suffix"
    }

    /**
     * Builds a key for the site of the given url from [extractHost] and the parsed host.
     */
    fun getSiteKey(url: String): String? {
        val parsedUrl = parseUrl(url) ?: return null
        val schemePrefix = extractHost(url) ?: return null
        var key = schemePrefix + "" + parsedUrl.host + '/'
        return key
    }

    /**
     * Returns the first group of [regexAny] found in the url, or null.
     */
    fun extractHost(url: String): String? {
        return regexAny.find(url)?.groupValues?.getOrNull(1)
    }

    /**
     * Extracts domain information from the given URL.
     */
    fun parseUrl(urlStr: String): ParsedUrl? {
        try {
            val uri = URI(escapeUnsafeChars(urlStr))
            val host = uri.host
            val domain = extractDomain(uri) ?: return null
            return ParsedUrl(urlStr, host, domain)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private val schemeRegex = Regex("^([a-zA-Z][a-zA-Z0-9+.\\-]*):")

    /**
     * The url's scheme as written (e.g. "https", "intent", "mailto"), or null when it has none.
     */
    fun getScheme(url: String): String? {
        return schemeRegex.find(url)?.groupValues?.get(1)
    }

    fun stripScheme(url: String): String {
        // Remove URI scheme
        return cleanupRegex.replaceFirst(httpRegex.replaceFirst(url, ""), "")
    }

    data class ParsedUrl(
        val url: String,
        val host: String,
        val domain: String
    )
}
