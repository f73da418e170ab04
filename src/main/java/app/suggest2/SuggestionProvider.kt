package app.suggest2

import io.reactivex.Observable

/**
 * Provide a suggestions based on user input.
 */
interface SuggestionProvider {

    /**
     * Request suggestions for user input.
     */
    fun fetch(searchText: String): Observable<List<AutocompleteResult>>
}
