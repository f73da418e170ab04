/*
 * Base class for search-suggestion providers. Each subclass supplies the suggestion request and
 * the search URL, and may replace the response parsing. fetch builds the request for the current
 * language and sends it to the developer host when one is set. It then passes the call and the
 * provider to SuggestionCallback, and the returned Observable emits that callback's result when
 * subscribed.
 */
package app.suggest2

import ai.syrania.browser.android.services.appsettings.prefs.AppSharedSettings
import android.content.Context
import app.callback.SuggestionCallback
import app.extensions.currentLanguage
import app.extensions.toStringList
import io.reactivex.Observable
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONException

abstract class BaseSuggestionProvider(
    context: Context,
    okHttpClient: OkHttpClient,
) : SuggestionProvider {

    val httpClient: OkHttpClient = okHttpClient.newBuilder().build()

    /**
     * The language is read once, at construction. A null from currentLanguage becomes "en", and
     * later language changes are not picked up.
     */
    val language = context.currentLanguage() ?: "en"

    override fun fetch(searchText: String): Observable<List<AutocompleteResult>> {
        // newCall only prepares the call; fromCallable defers the work until subscription, so
        // nothing is sent here.
        val call = httpClient.newBuilder().build()
            .newCall(toSuggestHost(buildRequest(searchText, language)))
        return Observable.fromCallable(SuggestionCallback(call, this))
    }

    abstract fun buildRequest(searchText: String, lang: String): Request

    /**
     * This property is initialised after language, but only toSuggestHost reads it, at fetch time,
     * so the order does not matter.
     */
    private val settings = AppSharedSettings(context)

    /**
     * With the developer setting suggestHostUrl set, the request goes to that host with the same
     * path and query; empty keeps the provider's own host.
     */
    fun toSuggestHost(request: Request): Request {
        val host = settings.suggestHostUrl.toHttpUrlOrNull() ?: return request
        // Only the scheme, host and port are swapped; the path, query and headers stay. For
        // example, a Daum request with q=ab and a setting with scheme http and port 8080 keeps
        // /search_nsuggest?q=ab.
        return request.newBuilder().url(request.url.newBuilder().scheme(host.scheme).host(host.host).port(host.port).build()).build()
    }

    abstract fun buildSearchUrl(keyword: String): String

    /**
     * By default the body must be a JSON array whose second element holds the suggestions. For
     * example, ["ab",["abc","abd"]] gives [abc, abd]. If that element is not an array the result
     * is an empty list, and a body that is not an array, or has no index 1, throws JSONException.
     */
    @Throws(JSONException::class)
    open fun parseResponse(response: String): List<String> =
        JSONArray(response).get(1).let {
            (it as? JSONArray) ?: JSONArray()
        }.toStringList()
}
