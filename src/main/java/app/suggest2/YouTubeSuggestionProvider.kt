/*
 * YouTube suggestion provider. It uses the same suggestion host as the Google provider, with
 * client=firefox and ds=yt added. Search URLs point at YouTube results, and parsing is the base
 * class's array layout.
 */
package app.suggest2

import android.content.Context
import android.net.Uri
import okhttp3.OkHttpClient
import okhttp3.Request

class YouTubeSuggestionProvider(
    context: Context,
    okHttpClient: OkHttpClient
) : BaseSuggestionProvider(context, okHttpClient) {

    val suggestUri = Uri.parse("https://suggestqueries.google.com/complete/search")

    val searchUri = Uri.parse("https://www.youtube.com/results")

    /**
     * hl carries the language fixed at construction, and q goes last.
     */
    override fun buildRequest(searchText: String, lang: String): Request = Request.Builder().apply {
        url(suggestUri.buildUpon()
            .appendQueryParameter("client", "firefox")
            .appendQueryParameter("ds", "yt")
            .appendQueryParameter("hl", lang)
            .appendQueryParameter("q", searchText)
            .build().toString())
        get()
        header("Accept", "application/json")
        header("Accept-Charset", "utf-8")
    }.build()

    override fun buildSearchUrl(keyword: String): String {
        return searchUri.buildUpon().appendQueryParameter("search_query", keyword).toString()
    }
}
