package app.search

import android.net.Uri
import app.suggest.SearchSuggestion

/**
 * Represents results from a browsing history query.
 */
data class HistoryFilterResult(
    val history: SearchableHistory,
    val score: Int,
    val canBeDefault: Boolean,
    val inlineType: BookmarkMatchField
) {
    /**
     * Convert this history result into a suggestion.
     */
    fun toSuggestion(): SearchSuggestion {
        // A match on the stripped original URL suggests the original URL, so the suggestion opens
        // the address that matched, with its scheme.
        val selectedUrl = when (inlineType) {
            BookmarkMatchField.StrippedOriginalUrl -> history.originalUrl
            else -> history.url
        }
        return SearchSuggestion(
            id = selectedUrl,
            title = history.title,
            description = Uri.decode(selectedUrl),
            url = selectedUrl,
            faviconUrl = history.url,
            inline = when (inlineType) {
                // The inline text is the field that matched, so autocompletion continues what the
                // user typed.
                BookmarkMatchField.StrippedOriginalUrl -> history.strippedOriginalUrl
                BookmarkMatchField.Url -> history.url
                BookmarkMatchField.StrippedUrl -> history.strippedUrl
                BookmarkMatchField.Title -> history.title
            },
            score = score,
            canBeDefault = canBeDefault
        )
    }
}
