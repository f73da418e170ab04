package app.suggest2

import android.content.Context
import android.net.Uri
import kl.b0_2
import kl.e0_2

class YouTubeSuggestionProvider(
    context: Context,
    okHttpClient: b0_2
) : BaseSuggestionProvider(context, okHttpClient) {

    val suggestUri = Uri.parse("http://suggestqueries.google.com/complete/search")

    val searchUri = Uri.parse("https://www.youtube.com/results")

    override fun buildRequest(searchText: String, lang: String): e0_2 = e0_2.a_2().apply {
        // The "ds=yt" parameter limits suggestions to YouTube while reusing the suggestion format
        // the base parser reads.
        i(suggestUri.buildUpon()
            .appendQueryParameter("client", "firefox")
            .appendQueryParameter("ds", "yt")
            .appendQueryParameter("hl", lang)
            .appendQueryParameter("q", searchText)
            .build().toString())
        c()
        d("Accept", "application/json")
        d("Accept-Charset", "utf-8")
    }.b()

    /**
     * The results page expects "search_query" for the keyword.
     */
    override fun buildSearchUrl(keyword: String): String {
        return searchUri.buildUpon().appendQueryParameter("search_query", keyword).toString()
    }
}
