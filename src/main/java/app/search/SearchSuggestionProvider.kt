/*
 * Provides search-keyword suggestions from the remote suggestion service that matches the current
 * search provider. One HTTP client with short timeouts and a small disk cache is shared by four
 * service wrappers, each built only when first selected. The selection is recomputed whenever the
 * manager reports a provider opened or closed, and each recomputation empties the keyword cache.
 * observeSuggestions asks the selected service over the network. loadSuggestions answers
 * synchronously from cachedSuggestions, filtering by prefix or, shortly after a query, reusing the
 * whole cache.
 */
package app.search

import ai.syrania.browser.android.R
import android.content.Context
import app.browser.search.SearchProviderManager
import app.suggest.SearchSuggestion
import app.suggest.SearchSuggestionQuery
import app.suggest.SuggestionEngine
import app.suggest2.AutocompleteResult
import app.suggest2.DaumSuggestionProvider
import app.suggest2.GoogleSuggestionProvider
import app.suggest2.NaverSuggestionProvider
import app.suggest2.SuggestionProvider
import app.suggest2.YouTubeSuggestionProvider
import app.ui.list.ViewModelTransform
import app.util.JamoDecomposer
import functions2.Transform
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.io.File
import java.util.concurrent.TimeUnit

internal class SearchSuggestionProvider(
    private val context: Context,
    private val searchProviderManager: SearchProviderManager,
) : SuggestionEngine() {
    private val httpClient =
        lazy {
            val builder =
                OkHttpClient()
                    .newBuilder()
                    .apply {
                        // Connect, read and write each give up after 1 s.
                        connectTimeout(1, TimeUnit.SECONDS)
                        readTimeout(1, TimeUnit.SECONDS)
                        writeTimeout(1, TimeUnit.SECONDS)
                        // 2L * 1024 * 1024 is 2,097,152 bytes, stored under
                        // cacheDir/autocomplete_cache.
                        cache(Cache(File(context.cacheDir, "autocomplete_cache"), 2L * 1024 * 1024))
                        addInterceptor(cacheControlInterceptor)
                    }
            builder.build()
        }

    /**
     * All four wrappers share the one client and its cache; a wrapper is constructed only when
     * updateSelectedProvider first picks it.
     */
    private val googleProvider = lazy { GoogleSuggestionProvider(context, httpClient.value) }
    private val youtubeProvider = lazy { YouTubeSuggestionProvider(context, httpClient.value) }
    private val naverProvider = lazy { NaverSuggestionProvider(context, httpClient.value) }
    private val daumProvider = lazy { DaumSuggestionProvider(context, httpClient.value) }

    /**
     * Null when the current provider has no matching service; observeSuggestions then emits a
     * single empty list.
     */
    private var selectedProvider: SuggestionProvider? = null

    /**
     * Read in loadSuggestions and cleared in updateSelectedProvider while holding the list's own
     * monitor; other writers need the same lock.
     */
    @JvmField
    val cachedSuggestions: MutableList<AutocompleteResult> = mutableListOf()

    /**
     * Compared with System.currentTimeMillis; while it stays 0 the full-cache fallback in
     * loadSuggestions never applies.
     */
    @JvmField
    var lastQueryTime: Long = 0

    /**
     * The initial call picks the service for the provider current at construction; both listeners
     * just reselect it.
     */
    init {
        val compositeDisposable = CompositeDisposable()

        compositeDisposable.add(
            searchProviderManager.openedListeners.subscribe {
                updateSelectedProvider()
            },
        )

        compositeDisposable.add(
            searchProviderManager.closedListeners.subscribe {
                updateSelectedProvider()
            },
        )

        updateSelectedProvider()
    }

    /**
     * fetch gets the raw query text; the list it emits is converted by a ViewModelTransform bound
     * to this provider.
     */
    override fun observeSuggestions(query: SearchSuggestionQuery): Observable<List<SearchSuggestion>> =
        selectedProvider
            ?.fetch(query.text)
            ?.map(ViewModelTransform(this) as Transform<List<AutocompleteResult>, List<SearchSuggestion>>)
            ?: Observable.just(emptyList())

    override fun loadSuggestions(query: SearchSuggestionQuery): List<SearchSuggestion> {
        // The query and each keyword both go through JamoDecomposer.decompose, so the
        // case-insensitive prefix test compares decomposed forms.
        val decomposedQuery = JamoDecomposer.decompose(query.text)

        val onlyIfMatchedSuggestions =
            synchronized(cachedSuggestions) {
                cachedSuggestions.filter {
                    JamoDecomposer.decompose(it.keyword).startsWith(decomposedQuery, ignoreCase = true)
                }
            }

        // 일치하는 결과가 없으면 마지막 조회 후 1초 이내일 때만 캐시된 전체 목록을 사용합니다.
        val startTime = System.currentTimeMillis()
        val usedSuggestions =
            (
                if (onlyIfMatchedSuggestions.isEmpty()) {
                    // Example: with lastQueryTime 10,000, a call at 10,800 (800 ms later) gets a
                    // copy of the whole cache, and a call at 11,200 gets nothing.
                    if (startTime - lastQueryTime <= 1000) cachedSuggestions.toList() else emptyList()
                } else {
                    // Prefix matches keep cache order, and either list is cut to five.
                    onlyIfMatchedSuggestions
                }
            ).take(5)

        // Every keyword suggestion gets the fixed score 550, below the bookmark bands (900 and up)
        // and the URL scores (610 or 1500).
        return usedSuggestions.map { it.toSearchSuggestion(550) }
    }

    /**
     * paste is the keyword plus a trailing space; there is no description or favicon, and the
     * search icon is used.
     */
    fun AutocompleteResult.toSearchSuggestion(score: Int) =
        SearchSuggestion(
            id = keyword,
            title = keyword,
            description = null,
            url = url,
            faviconUrl = null,
            iconResId = R.drawable.ic_suggestion_search,
            paste = "$keyword ",
            score = score,
        )

    /**
     * Maps the lowercased id of the current provider to a wrapper; any other id, or no provider,
     * sets null.
     */
    fun updateSelectedProvider() {
        selectedProvider =
            when (searchProviderManager.currentProvider
                ?.id
                ?.toLowerCase()) {
                "google" -> googleProvider.value
                "youtube" -> youtubeProvider.value
                "naver" -> naverProvider.value
                "daum" -> daumProvider.value
                else -> null
            }

        // Emptied on every call, even when the same service is chosen again, so keywords from one
        // provider are never offered under another.
        synchronized(cachedSuggestions) {
            cachedSuggestions.clear()
        }
    }

    companion object {
        private val cacheControlInterceptor =
            Interceptor { chain ->
                val response = chain.proceed(chain.request())
                // Built for each response; as a header value it reads max-age=600.
                val maxAge =
                    CacheControl
                        .Builder()
                        .maxAge(10, TimeUnit.MINUTES)
                        .build()

                // header() replaces any existing Cache-Control value instead of adding a second
                // one.
                response.newBuilder().header("Cache-Control", maxAge.toString()).build()
            }
    }
}
