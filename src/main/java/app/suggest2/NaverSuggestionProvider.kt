package app.suggest2

import android.content.Context
import android.net.Uri
import kl.b0_2
import kl.e0_2

class NaverSuggestionProvider(context: Context, okHttpClient: b0_2)
    : BaseSuggestionProvider(context, okHttpClient) {

    val suggestUri = Uri.parse("http://ac.search.naver.com/nx/ac")

    val searchUri = Uri.parse("https://search.naver.com/search.naver")

    override fun buildRequest(searchText: String, lang: String): e0_2 = e0_2.a_2().apply {
        // Both input and output encoding are requested as utf8 so non-ASCII queries round-trip.
        i(suggestUri.buildUpon()
            .appendQueryParameter("of", "os")
            .appendQueryParameter("ie", "utf8")
            .appendQueryParameter("oe", "utf8")
            .appendQueryParameter("q", searchText)
            .build().toString())
        c()
        d("Accept", "application/json")
        d("Accept-Charset", "utf-8")
    }.b()

    /**
     * The search page takes "query", not "q", and also needs the utf8 input hint.
     */
    override fun buildSearchUrl(keyword: String): String {
        return searchUri.buildUpon().appendQueryParameter("ie", "utf8").appendQueryParameter("query", keyword).toString()
    }
}
