package app.suggest2

import android.content.Context
import app.callback.SuggestionCallback
import app.extensions.currentLanguage
import app.extensions.toStringList
import dh.h_2
import kl.b0_2
import kl.e0_2
import oh.o_2
import org.json.JSONArray
import org.json.JSONException

abstract class BaseSuggestionProvider(
    context: Context,
    okHttpClient: b0_2,
) : SuggestionProvider {

    /**
     * Built from the passed client, so this provider's client does not share that instance.
     */
    val httpClient: b0_2 = b0_2(b0_2.a_2(okHttpClient))

    /**
     * Falls back to "en" when no current language is available.
     */
    val language = context.currentLanguage() ?: "en"

    override fun fetch(searchText: String): h_2<List<AutocompleteResult>> {
        // Each fetch wraps a fresh call in the callback, which also receives this provider.
        val call = b0_2(b0_2.a_2(httpClient))
            .b(buildRequest(searchText, language))
        return o_2(SuggestionCallback(call, this))
    }

    abstract fun buildRequest(searchText: String, lang: String): e0_2

    abstract fun buildSearchUrl(keyword: String): String

    /**
     * Expects a JSON array whose second element is the list of suggestions; a non-array there
     * gives an empty list.
     */
    @Throws(JSONException::class)
    open fun parseResponse(response: String): List<String> =
        JSONArray(response).get(1).let {
            (it as? JSONArray) ?: JSONArray()
        }.toStringList()
}
