/*
 * Daum suggestion provider. Its request sends only the typed text as q and ignores the language.
 * It reads suggestions from an object's items array rather than the base class's array layout.
 */
package app.suggest2

import android.content.Context
import android.net.Uri
import app.extensions.toStringList
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject

class DaumSuggestionProvider(
    context: Context,
    okHttpClient: OkHttpClient
) : BaseSuggestionProvider(context, okHttpClient) {

    /**
     * The suggestion endpoint and search both use https.
     */
    val suggestUri = Uri.parse("https://sug.search.daum.net/search_nsuggest")

    val searchUri = Uri.parse("https://search.daum.net/search")

    /**
     * The lang argument is unused here, so every request is the same whatever the device language.
     */
    override fun buildRequest(searchText: String, lang: String): Request = Request.Builder().apply {
        url(suggestUri.buildUpon()
            .appendQueryParameter("q", searchText)
            .build().toString())
        get()
        header("Accept", "application/json")
        header("Accept-Charset", "utf-8")
    }.build()

    override fun buildSearchUrl(keyword: String): String {
        // The keyword is percent-encoded by appendQueryParameter, so "a b" becomes q=a%20b.
        return searchUri.buildUpon().appendQueryParameter("q", keyword).toString()
    }

    /**
     * For example, {"items":["a","b"]} gives [a, b]. A missing items key, or one that is not an
     * array, throws JSONException.
     */
    @Throws(JSONException::class)
    override fun parseResponse(response: String): List<String> =
        JSONObject(response).getJSONArray("items").toStringList()
}
