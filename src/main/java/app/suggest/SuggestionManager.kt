package app.suggest

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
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
     * Each new query clears the results gathered for the last one, and switchMap drops results
     * still arriving for it, so stale suggestions never mix in. An empty query skips the engines;
     * each engine runs on io and a failing one answers an empty list, so it cannot end the stream.
     */
    init {
        queries
            .debounce(10, TimeUnit.MILLISECONDS)
            .doOnNext(SuggestionConsumer(this, 0))
            .switchMap(SuggestionMapper(this, 0) as Function<SearchSuggestionQuery, Observable<List<SearchSuggestion>>>)
            .flatMap(SuggestionMapper(this, 1) as Function<List<SearchSuggestion>, Observable<List<SearchSuggestion>>>)
            .subscribe(SuggestionConsumer(this, 1))
            .addTo(compositeDisposable)
    }

    /**
     * Each published list, already ranked, deduplicated and capped.
     */
    val suggestionUpdates: Observable<Events.OnQueryResultEventArgs>
        get() = queryResults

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
