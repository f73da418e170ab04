package app.suggest

import io.reactivex.Observable

/**
 * The defaults produce no suggestions: an empty list for observers, and null from the synchronous
 * load.
 */
abstract class SuggestionEngine {
    open fun observeSuggestions(query: SearchSuggestionQuery):
            Observable<List<SearchSuggestion>> {
        return Observable.just(listOf())
    }

    open fun loadSuggestions(query: SearchSuggestionQuery): List<SearchSuggestion>? {
        return null
    }
}
