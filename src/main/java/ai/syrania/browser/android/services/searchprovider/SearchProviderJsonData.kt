/*
 * Holds one search provider entry: its id, query URL and icon URL.
 */
package ai.syrania.browser.android.services.searchprovider

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchProviderJsonData(
    val id: String,
    val queryUrl: String,
    val iconUrl: String
)
