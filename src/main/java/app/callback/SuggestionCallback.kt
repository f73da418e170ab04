package app.callback

import app.suggest2.AutocompleteResult
import app.suggest2.BaseSuggestionProvider
import okhttp3.Call
import timber.log.Timber
import java.util.concurrent.Callable

/**
 * Runs one suggestion request and turns the provider's parsed keywords into results that open the
 * provider's search page. A failed request or an unreadable answer gives an empty list, so one
 * lookup cannot end the suggestion stream it is merged into.
 */
class SuggestionCallback(
    private val call: Call,
    private val provider: BaseSuggestionProvider,
) : Callable<List<AutocompleteResult>> {
    override fun call(): List<AutocompleteResult> =
        try {
            call.execute().use { response ->
                val body = response.body?.string()
                if (!response.isSuccessful || body == null) {
                    emptyList()
                } else {
                    provider.parseResponse(body).map { keyword ->
                        AutocompleteResult(keyword, provider.buildSearchUrl(keyword))
                    }
                }
            }
        } catch (e: Exception) {
            Timber.w(e, "suggestion request failed")
            emptyList()
        }
}
