/*
 * Answers a query with up to three suggestions drawn from an in-memory copy of browsing history.
 * Construction subscribes to clear events and per-entry updates, then starts an asynchronous bulk
 * load; all of these feed the shared histories list, and each of their disposables goes into
 * compositeDisposable. loadSuggestions runs scoreHistory on every entry and keeps the three
 * highest scores. scoreHistory tries the URL, the stripped original URL, the stripped URL, and
 * then URL and title prefixes, in that order.
 */
package app.search

import app.history.BrowsingHistoryInfo
import app.history.BrowsingHistoryRepository
import app.suggest.SearchSuggestion
import app.suggest.SearchSuggestionQuery
import app.suggest.SuggestionEngine
import app.util.UrlHelper
import fuzzy.lerp
import fuzzy.matchScore
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.threeten.bp.Instant

/**
 * [SuggestionEngine] that provides suggestions from the user's browsing history.
 */
class BrowsingHistorySuggestions(val browsingHistoryManager: BrowsingHistoryRepository) : SuggestionEngine() {
    /**
     * Shared between the query thread and the Rx subscriptions, so take its lock before reading or
     * changing it.
     */
    @JvmField val histories = mutableListOf<SearchableHistory>()
    val compositeDisposable = CompositeDisposable()


    override fun loadSuggestions(query: SearchSuggestionQuery): List<SearchSuggestion>? {
        val text = query.text
        // A blank or whitespace-only query returns null instead of an empty list.
        if (text.trim().isEmpty()) {
            return null
        }

        // The lock is held for the whole scoring pass so that loads and updates cannot change the
        // list during iteration.
        synchronized(histories) {
            val now = Instant.now()

            val results = histories
                .mapNotNull { scoreHistory(it, text, now, query.preventInlineAutocomplete) }
                .sortedWith(ScoreComparator())
                .take(3)

            return results.map { it.toSuggestion() }
        }
    }

    /**
     * Scores a history entry against the query, or returns null if it does not match.
     */
    fun scoreHistory(
        history: SearchableHistory,
        query: String,
        now: Instant,
        preventInlineAutocomplete: Boolean
    ): HistoryFilterResult? {
        // A relevance of 0 (an old, rarely visited entry) drops the entry. For example, 10 visits
        // and 5 typed visits, last visited today, give (10 + 5×2) / 50 = 0.4.
        val relevance = history.relevance(now)
        if (relevance <= 0f) {
            return null
        }

        // Four or more visits mark the result as able to be the default. If inline autocomplete is
        // allowed, they also raise the range from 950–1000 to 1300–1400.
        val visited = history.visitCount >= 4
        val minScore = if (!preventInlineAutocomplete && visited) 1300 else 950
        val maxScore = if (!preventInlineAutocomplete && visited) 1400 else 1000

        // Match URL
        var suggestionScore = matchScore(history.url, query)
        if (suggestionScore > 0) {
            return HistoryFilterResult(
                history,
                lerp(minScore, maxScore, suggestionScore * relevance),
                visited,
                BookmarkMatchField.Url
            )
        }

        // Match stripped original URL
        suggestionScore = matchScore(history.strippedOriginalUrl, query)
        if (suggestionScore > 0) {
            return HistoryFilterResult(
                history,
                lerp(minScore, maxScore, suggestionScore * relevance),
                visited,
                BookmarkMatchField.StrippedOriginalUrl
            )
        }

        // Match stripped url
        suggestionScore = 0.95f * matchScore(history.strippedUrl, query)
        // The stripped URL's match score is cut to 95% before it is weighted by relevance. The
        // first field that matches wins, so each later check runs only when all earlier ones
        // scored 0.
        if (suggestionScore > 0) {
            return HistoryFilterResult(
                history,
                lerp(minScore, maxScore, suggestionScore * relevance),
                visited,
                BookmarkMatchField.StrippedUrl
            )
        }

        // URL starts with query
        suggestionScore = if (history.url.startsWith(query, ignoreCase = true)) .1f else 0f
        // The plain prefix fallbacks use fixed ranges: 900–1000 for the URL and 800–900 for the
        // title. They never allow the result to be the default.
        if (suggestionScore > 0) {
            return HistoryFilterResult(
                history,
                lerp(900, 1000, suggestionScore * relevance),
                false,
                BookmarkMatchField.Url
            )
        }

        // Title starts with query
        suggestionScore = if (history.title.startsWith(query, ignoreCase = true)) .08f else 0f
        if (suggestionScore > 0) {
            return HistoryFilterResult(
                history,
                lerp(800, 900, suggestionScore * relevance),
                false,
                BookmarkMatchField.Title
            )
        }

        return null
    }

    /**
     * Load the browsing histories from the persistent database.
     */
    fun loadHistories() {
        // Reads at most 20000 entries on the io scheduler. Each entry is converted through the
        // repository and then to SearchableHistory, and the results are appended under the lock.
        browsingHistoryManager.dao().loadHistoriesWithLimit(20000)
            .subscribeOn(Schedulers.io())
            .map { entries -> entries.map(browsingHistoryManager::fromEntry) }
            .map { entries -> entries.map(BrowsingHistorySuggestions.Companion::fromEntry) }
            .subscribeOn(Schedulers.io())
            .subscribe { loaded ->
                synchronized(histories) {
                    histories.addAll(loaded)
                }
            }
            .let(compositeDisposable::add)
    }

    companion object {
        /**
         * Computes the scheme-stripped forms of both URLs once per entry, so scoring does not
         * strip them again for each query.
         */
        fun fromEntry(entry: BrowsingHistoryInfo): SearchableHistory {
            return SearchableHistory(
                entry.url,
                entry.originalUrl,
                UrlHelper.stripScheme(entry.url),
                UrlHelper.stripScheme(entry.originalUrl),
                entry.title,
                entry.visitCount,
                entry.typedCount,
                entry.lastVisitedTime
            )
        }
    }

    /**
     * Placed after the field declarations, so histories and compositeDisposable already exist when
     * the subscriptions start.
     */
    init {
        // Clear events arriving within 3 seconds of each other collapse into a single clear of the
        // cached list.
        browsingHistoryManager.observeClearEvent()
            .debounce(3000, TimeUnit.MILLISECONDS)
            .subscribe { histories.clear() }
            .let(compositeDisposable::add)

        browsingHistoryManager.observeHistoryUpdates()
            .subscribe { entry ->
                val history = fromEntry(entry)
                synchronized(histories) {
                    // Replaces any cached entry with the same URL, so an updated page appears only
                    // once, with its new counts.
                    histories.removeIf { h -> h.url == history.url }
                    histories.add(history)
                }
            }.let(compositeDisposable::add)

        loadHistories()
    }

    class ScoreComparator : Comparator<HistoryFilterResult> {
        override fun compare(lhs: HistoryFilterResult, rhs: HistoryFilterResult): Int {
            // The arguments are swapped so that results sort by descending score.
            return rhs.score.compareTo(lhs.score)
        }
    }
}
