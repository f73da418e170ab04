/*
 * Supplies up to three bookmark suggestions for a typed query from an in-memory list of searchable
 * bookmarks. The list is reloaded in the background at construction and again after bookmark
 * updates settle, while loadSuggestions only reads whichever list is current. Each bookmark goes
 * through four tests in a fixed order. The first test that passes decides its score band, whether
 * it may become the default, and what inline completion it offers. Matches are ranked by score
 * before the top three are kept.
 */
package app.search

import app.bookmark2.BookmarkRepository
import app.browser.tab.BackgroundTask
import app.startup.ErrorLogger
import app.suggest.SearchSuggestion
import app.suggest.SearchSuggestionQuery
import app.suggest.SuggestionEngine
import fuzzy.lerp
import fuzzy.matchScore
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit

internal class BookmarkSuggestionProvider(
    val bookmarkManager: BookmarkRepository,
) : SuggestionEngine() {
    data class SearchableBookmark(
        val url: String,
        val strippedUrl: String,
        val title: String,
    )

    /**
     * inlineUrl is the url form that matched in the two matchScore tests and null in the substring
     * tests; only the matchScore tests set canBeDefault.
     */
    data class BookmarkFilterResult(
        val bookmark: SearchableBookmark,
        val score: Int,
        val canBeDefault: Boolean = false,
        val inlineUrl: String?,
    )

    private val compositeDisposable = CompositeDisposable()

    /**
     * Replaced as a whole rather than mutated; it starts empty, so until it is filled a non-blank
     * query gets an empty list instead of null.
     */
    var bookmarks = emptyList<SearchableBookmark>()

    init {
        reloadBookmarks()

        /**
         * debounce waits until 2500 ms pass with no further update, so a burst of edits causes one
         * reload; the subscription is held in compositeDisposable.
         */
        bookmarkManager.bookmarkUpdated.debounce(2500, TimeUnit.MILLISECONDS).subscribe {
            reloadBookmarks()
        }.addTo(compositeDisposable)
    }

    override fun loadSuggestions(query: SearchSuggestionQuery): List<SearchSuggestion>? {
        val text = query.text
        // A blank or whitespace-only query yields null; otherwise the untrimmed text is matched,
        // so leading or trailing spaces take part.
        if (text.trim().isEmpty()) {
            return null
        }

        val filterResults =
            bookmarks
                .mapNotNull { bookmark ->
                    val lerpMin = if (query.preventInlineAutocomplete) 1050 else 1350
                    // preventInlineAutocomplete moves the matchScore bounds passed to lerp from
                    // 1350–1450 to 1050–1070, close to the URL-substring bounds of 1000–1050;
                    // title-substring matches use 900–950.
                    val lerpMax = if (query.preventInlineAutocomplete) 1070 else 1450

                    // Each ?: step runs only when the previous one gave null, so a bookmark is
                    // scored by the first test that passes: a positive matchScore on url, then on
                    // strippedUrl, then a case-insensitive substring of url, then of title; a
                    // bookmark that passes none is dropped by mapNotNull.
                    matchScore(bookmark.url, text).takeIf { it > 0 }?.let { score ->
                        BookmarkFilterResult(
                            bookmark = bookmark,
                            score = lerp(lerpMin, lerpMax, score),
                            inlineUrl = bookmark.url,
                            canBeDefault = true,
                        )
                    } ?: matchScore(bookmark.strippedUrl, text).takeIf { it > 0 }?.let { score ->
                        BookmarkFilterResult(
                            bookmark = bookmark,
                            score = lerp(lerpMin, lerpMax, score),
                            inlineUrl = bookmark.strippedUrl,
                            canBeDefault = true,
                        )
                    } ?: (if (bookmark.url.contains(text, ignoreCase = true)) 0.1f else 0f)
                        .takeIf { it > 0 }
                        ?.let { score ->
                            BookmarkFilterResult(
                                bookmark = bookmark,
                                score = lerp(1000, 1050, score),
                                inlineUrl = null,
                            )
                        } ?: (if (bookmark.title.contains(text, ignoreCase = true)) 0.1f else 0f).takeIf { it > 0 }?.let { score ->
                        BookmarkFilterResult(
                            bookmark = bookmark,
                            score = lerp(900, 950, score),
                            inlineUrl = null,
                        )
                    }
                }.sortedByDescending { it.score }

        // sortedByDescending is stable, so equal scores keep bookmark list order before the top
        // three are taken; id, description, url and faviconUrl all use the full url even when
        // strippedUrl matched.
        return filterResults.take(3).map {
            SearchSuggestion(
                id = it.bookmark.url,
                title = it.bookmark.title,
                description = it.bookmark.url,
                url = it.bookmark.url,
                faviconUrl = it.bookmark.url,
                score = it.score,
                canBeDefault = it.canBeDefault,
                inline = it.inlineUrl,
            )
        }
    }

    /**
     * Returns at once; BackgroundTask runs on the io scheduler, and its errors pass through
     * ErrorLogger.LOGGING.
     */
    fun reloadBookmarks() {
        Timber.d("reloadBookmarks")

        // Only bookmarks are searched; folders have no address to suggest.
        Completable
            .fromCallable(BackgroundTask(this))
            .doOnError(ErrorLogger.LOGGING)
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    companion object {
        const val NONE: Int = 0
    }
}
