/*
 * Offers one suggestion that runs the typed text through the current search provider, or returns
 * null when no provider is selected.
 */
package app.search

import ai.syrania.browser.android.R
import android.net.Uri
import app.browser.search.SearchProviderManager
import app.resources.StringResources
import app.suggest.SearchSuggestion
import app.suggest.SearchSuggestionQuery
import app.suggest.SuggestionEngine

/**
 * Suggestion engine that provides a constant simple search suggestion.
 */
class SearchQuerySuggestions(
    val searchProviderManager: SearchProviderManager, val resourceProvider: StringResources
) : SuggestionEngine() {

    override fun loadSuggestions(query: SearchSuggestionQuery): List<SearchSuggestion>? {
        val text = query.text
        val searchProvider = searchProviderManager.currentProvider ?: return null

        val title = resourceProvider.format(R.string.searchSuggestion_search, text)
        // The text is URI-encoded and appended directly to the provider's queryUrl.
        val url = searchProvider.queryUrl + Uri.encode(text)
        val icon = R.drawable.ic_suggestion_search
        val paste = "$text "

        // The id and the score of 1100 are fixed, which places this suggestion between the
        // 950–1000 and 1300–1400 history bands. paste holds the text plus a trailing space.
        return listOf(
            SearchSuggestion(
                id = "simple_search",
                title = title,
                url = url,
                iconResId = icon,
                paste = paste,
                score = 1100
            )
        )
    }
}
