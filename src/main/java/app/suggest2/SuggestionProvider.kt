package app.suggest2

import dh.h_2

/**
 * Provide a suggestions based on user input.
 */
interface SuggestionProvider {

    /**
     * Request suggestions for user input.
     */
    fun fetch(searchText: String): h_2<List<AutocompleteResult>>
}
