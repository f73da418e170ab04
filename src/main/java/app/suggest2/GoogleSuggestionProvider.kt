package app.suggest2

import android.content.Context
import android.net.Uri
import kl.b0_2
import kl.e0_2

class GoogleSuggestionProvider(
    context: Context,
    okHttpClient: b0_2
) : BaseSuggestionProvider(context, okHttpClient) {

    val suggestUri = Uri.parse("https://suggestqueries.google.com/complete/search")

    val searchUri = Uri.parse("https://www.google.com/search")

    override fun buildRequest(searchText: String, lang: String): e0_2 = e0_2.a_2().apply {
        // The "firefox" output format returns the array whose second element the base parser
        // reads.
        i(suggestUri.buildUpon()
            .appendQueryParameter("output", "firefox")
            .appendQueryParameter("hl", lang)
            .appendQueryParameter("q", searchText)
            .build().toString())
        c()
        d("Accept", "application/json")
        d("Accept-Charset", "utf-8")
    }.b()

    /**
     * The keyword becomes the "q" parameter of the search page.
     */
    override fun buildSearchUrl(keyword: String): String {
        return searchUri.buildUpon().appendQueryParameter("q", keyword).toString()
    }
}
