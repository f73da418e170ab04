package app.suggest

import io.reactivex.Observable

/**
 * Observers get what the synchronous load finds (an empty list for its null); the default load
 * finds nothing.
 */
abstract class SuggestionEngine {
    open fun observeSuggestions(query: SearchSuggestionQuery):
            Observable<List<SearchSuggestion>> {
        return Observable.fromCallable { loadSuggestions(query) ?: listOf() }
    }

    open fun loadSuggestions(query: SearchSuggestionQuery): List<SearchSuggestion>? {
        return null
    }
}
