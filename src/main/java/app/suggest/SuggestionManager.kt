package app.suggest

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class SuggestionManager {
    companion object Events {
        const val DEFAULT_VALUE = 0

        data class OnQueryResultEventArgs(
            val suggestions: List<SearchSuggestion>
        )
    }

    private val queryResults = PublishSubject.create<Events.OnQueryResultEventArgs>()
    @JvmField val engines = mutableMapOf<String, SuggestionEngine>()
    @JvmField
    val suggestions = mutableListOf<SearchSuggestion>()
    @JvmField
    var lastSuggestions: List<SearchSuggestion> = ArrayList()

    private val queries = PublishSubject.create<SearchSuggestionQuery>()
    private val compositeDisposable = CompositeDisposable()

    /**
     * Each new query clears the accumulated list, and switchMap drops results still arriving for
     * the previous query, so stale suggestions never mix in.
     */
    init {
        queries
            .debounce(10, TimeUnit.MILLISECONDS)
            .doOnNext { suggestions.clear() }
            .switchMap { query ->
                engines
                    .map { (key, engine) ->
                        engine
                            .observeSuggestions(query)
                            .map { key to it }
                    }
                    .let { observables ->
                        Observable.merge(observables)
                    }
            }
            .flatMap { (key, list) ->
                // tag each engine's results with the key it was registered under
                Observable.just(withPrefix(key, list))
            }
            .subscribe { evt ->
                suggestions
                    .apply {
                        // Each engine emission is added to the same list, so the published set
                        // grows as engines answer.
                        addAll(evt)
                    }
                    .apply {
                        // The whole accumulated list is republished on every emission, not just
                        // the latest engine's batch.
                        publishResults(this)
                    }
            }
            .addTo(compositeDisposable)
    }

    /**
     * Each published list, already ranked, deduplicated and capped.
     */
    val suggestionUpdates: Observable<List<SearchSuggestion>>
        get() = queryResults.map { it.suggestions }

    /**
     * Starts a lookup of [text] in every registered engine; the results arrive through
     * [suggestionUpdates].
     */
    fun query(text: String, preventInlineAutocomplete: Boolean) {
        queries.onNext(SearchSuggestionQuery(text, preventInlineAutocomplete))
    }

    /**
     * Engines registered later only take part in queries emitted after registration; a repeated
     * key replaces the earlier engine.
     */
    fun registerEngine(key: String, engine: SuggestionEngine) {
        engines[key] = engine
    }

    /**
     * Example: key "history" and id "42" give "history//42".
     */
    fun withPrefix(prefix: String, list: List<SearchSuggestion>): List<SearchSuggestion> {
        return list.map {
            it.copy(id = "$prefix//${it.id}")
        }
    }

    /**
     * Sort before deduplicating so that, of suggestions sharing a url, the highest score is kept;
     * at most 10 are published.
     */
    fun publishResults(list: List<SearchSuggestion>) {
        list
            .sortedWith(ScoreComparator())
            .let { sorted ->
                HashSet<String>()
                    .let { knownUrls ->
                        sorted.filter { knownUrls.add(it.url) }
                    }
            }
            .take(10)
            .let {
                queryResults.onNext(Events.OnQueryResultEventArgs(it))
            }
    }

    /**
     * Arguments are reversed to give a descending order by score; ties keep their input order.
     */
    private class ScoreComparator: Comparator<SearchSuggestion> {
        override fun compare(p0: SearchSuggestion, p1: SearchSuggestion): Int {
            return compareValues(p1.score, p0.score)
        }
    }
}
