/*
 * Wraps the list of search provider entries under one key.
 */
package ai.syrania.browser.android.services.searchprovider

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchProviderJsonRoot(
    val searchProviders: List<SearchProviderJsonData>
)
