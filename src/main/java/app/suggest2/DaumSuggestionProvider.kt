package app.suggest2

import android.content.Context
import android.net.Uri
import app.extensions.toStringList
import kl.b0_2
import kl.e0_2
import org.json.JSONException
import org.json.JSONObject

class DaumSuggestionProvider(
    context: Context,
    okHttpClient: b0_2
) : BaseSuggestionProvider(context, okHttpClient) {

    /**
     * The suggestion endpoint is plain http while search is https.
     */
    val suggestUri = Uri.parse("http://sug.search.daum.net/search_nsuggest")

    val searchUri = Uri.parse("https://search.daum.net/search")

    override fun buildRequest(searchText: String, lang: String): e0_2 = e0_2.a_2().apply {
        i(suggestUri.buildUpon()
            .appendQueryParameter("q", searchText)
            .build().toString())
        // Finishes the request setup before the JSON accept headers are added.
        c()
        d("Accept", "application/json")
        d("Accept-Charset", "utf-8")
    }.b()

    /**
     * The query goes in "q"; building without build() still yields the URL through toString().
     */
    override fun buildSearchUrl(keyword: String): String {
        return searchUri.buildUpon().appendQueryParameter("q", keyword).toString()
    }

    /**
     * Unlike the base, this reads the suggestions from the "items" array of a JSON object.
     */
    @Throws(JSONException::class)
    override fun parseResponse(response: String): List<String> =
        JSONObject(response).getJSONArray("items").toStringList()
}
