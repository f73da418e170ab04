/*
 * A function object that sets the fragment's query text to the suggestion's paste value, or to its
 * url when paste is null.
 */
package ai.syrania.browser.android.ui.omnibox

import app.suggest.SearchSuggestion

class OmniboxTitleObserver(
    private val fragment: OmniboxFragment
) : (SearchSuggestion) -> Unit {
    override fun invoke(suggestion: SearchSuggestion) =
        fragment.setQueryText(suggestion.paste ?: suggestion.url)
}
