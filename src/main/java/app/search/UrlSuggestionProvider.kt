/*
 * Offers a single direct-navigation suggestion when the whole query looks like a web URL, and
 * nothing otherwise. For text with no scheme or an http/https scheme, the host is checked for a
 * public suffix, and that check chooses a high or low score. The suggestion can never be the
 * default.
 */
package app.search

import ai.syrania.browser.android.R
import app.resources.StringResources
import app.suggest.SearchSuggestion
import app.suggest.SearchSuggestionQuery
import app.suggest.SuggestionEngine
import app.util.UrlUtils
import androidx.core.util.PatternsCompat
import com.google.common.net.InternetDomainName
import java.net.URI
import java.util.Locale

internal class UrlSuggestionProvider(private val resourceProvider: StringResources) : SuggestionEngine() {
    override fun loadSuggestions(query: SearchSuggestionQuery): List<SearchSuggestion>? {
        val text = query.text

        // matches() requires the entire text to fit WEB_URL, so a URL embedded in longer text
        // returns null.
        if (!PatternsCompat.WEB_URL.matcher(text).matches()) {
            return null
        }

        // Locale.ENGLISH keeps the lowercasing independent of the device locale.
        val scheme = UrlUtils.scheme(text)?.toLowerCase(Locale.ENGLISH)
        val hasExplicitHttpScheme = scheme == "http" || scheme == "https"
        val hasAnyScheme = !scheme.isNullOrEmpty()

        // 명시적으로 http/https 스킴이 있거나 스킴이 없는 경우, 호스트를 추출하여 포트 번호가 있는지 확인합니다.
        val hasPort =
            when {
                // Any exception while fixing, parsing or checking the host gives false; for
                // example, InternetDomainName.from rejects an IP-address host.
                !hasAnyScheme || hasExplicitHttpScheme -> {
                    try {
                        val fixedUrlText = UrlUtils.fixedScheme(UrlUtils.normalizedUri(text))
                        val host = UrlUtils.hostOf(URI(fixedUrlText))

                        if (host != null) {
                            InternetDomainName.from(host).hasPublicSuffix()
                        } else {
                            false
                        }
                    } catch (e: Exception) {
                        false
                    }
                }
                else -> false
            }

        // If hostOf yields example.com, its public suffix com makes hasPort true and the score
        // 1500; other schemes or failures give 610.
        val suggestion = createDirectUrlSuggestion(text, if (hasPort) 1500 else 610)

        return listOf(suggestion)
    }

    private fun createDirectUrlSuggestion(
        text: String,
        score: Int,
    ) = SearchSuggestion(
        id = text,
        title = resourceProvider.format(R.string.searchSuggestion_directUrl, text),
        url = text,
        iconResId = R.drawable.ic_suggestion_web,
        score = score,
        canBeDefault = false,
    )
}
