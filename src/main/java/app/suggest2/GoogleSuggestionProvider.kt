/*
 * Google suggestion provider. It asks the suggestion endpoint in the app's language, and builds
 * web-search URLs. The response goes through the base parser, so the suggestions are read from the
 * array's second element.
 */
package app.suggest2

import android.content.Context
import android.net.Uri
import okhttp3.OkHttpClient
import okhttp3.Request

class GoogleSuggestionProvider(
    context: Context,
    okHttpClient: OkHttpClient
) : BaseSuggestionProvider(context, okHttpClient) {

    val suggestUri = Uri.parse("https://suggestqueries.google.com/complete/search")

    val searchUri = Uri.parse("https://www.google.com/search")

    /**
     * output=firefox is sent with hl set to the language resolved at construction, for example
     * hl=en when none was found.
     */
    override fun buildRequest(searchText: String, lang: String): Request = Request.Builder().apply {
        url(suggestUri.buildUpon()
            .appendQueryParameter("output", "firefox")
            .appendQueryParameter("hl", lang)
            .appendQueryParameter("q", searchText)
            .build().toString())
        get()
        header("Accept", "application/json")
        header("Accept-Charset", "utf-8")
    }.build()

    override fun buildSearchUrl(keyword: String): String {
        return searchUri.buildUpon().appendQueryParameter("q", keyword).toString()
    }
}
