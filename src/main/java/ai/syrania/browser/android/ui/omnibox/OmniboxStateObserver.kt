/*
 * A function object that passes each picked search suggestion on to the fragment's
 * onSuggestionSelected.
 */
package ai.syrania.browser.android.ui.omnibox

import app.suggest.SearchSuggestion

class OmniboxStateObserver(
    private val fragment: OmniboxFragment
) : (SearchSuggestion) -> Unit {
    override fun invoke(suggestion: SearchSuggestion) = fragment.onSuggestionSelected(suggestion)
}
