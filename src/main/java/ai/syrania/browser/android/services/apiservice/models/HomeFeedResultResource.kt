/*
 * Holds one home feed response page: feed groups, a next-page flag defaulting to false, and page
 * and group totals.
 */
package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeFeedResultResource(
    @Json(name = "feed") val feeds: List<HomeFeedResource>?,
    @Json(name = "is_next") val hasNext: Boolean = false,
    @Json(name = "total_page") val totalPage: Int?,
    @Json(name = "total_group") val totalGroup: Int?)
