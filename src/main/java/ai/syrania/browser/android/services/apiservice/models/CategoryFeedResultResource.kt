/*
 * Decoded feed result page: feed groups under the JSON key "feed", plus the "total_group" and
 * "total_page" counts.
 */
package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryFeedResultResource(
    @Json(name = "feed")
    val feeds: List<CategoryFeedResource>,
    val total_group: Int,
    @Json(name = "total_page")
    val totalPage: Int
)
