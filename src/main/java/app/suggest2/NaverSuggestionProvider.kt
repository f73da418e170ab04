/*
 * Naver suggestion provider. Its request uses fixed query parameters plus the typed text, without
 * the language. Results go through the base parser's array layout, and search URLs use Naver's own
 * query key.
 */
package app.suggest2

import android.content.Context
import android.net.Uri
import okhttp3.OkHttpClient
import okhttp3.Request

class NaverSuggestionProvider(context: Context, okHttpClient: OkHttpClient)
    : BaseSuggestionProvider(context, okHttpClient) {

    val suggestUri = Uri.parse("https://ac.search.naver.com/nx/ac")

    val searchUri = Uri.parse("https://search.naver.com/search.naver")

    /**
     * The lang argument is unused, and the parameters are appended before q, in the order shown.
     */
    override fun buildRequest(searchText: String, lang: String): Request = Request.Builder().apply {
        url(suggestUri.buildUpon()
            .appendQueryParameter("of", "os")
            .appendQueryParameter("ie", "utf8")
            .appendQueryParameter("oe", "utf8")
            .appendQueryParameter("q", searchText)
            .build().toString())
        get()
        header("Accept", "application/json")
        header("Accept-Charset", "utf-8")
    }.build()

    override fun buildSearchUrl(keyword: String): String {
        return searchUri.buildUpon().appendQueryParameter("ie", "utf8").appendQueryParameter("query", keyword).toString()
    }
}
