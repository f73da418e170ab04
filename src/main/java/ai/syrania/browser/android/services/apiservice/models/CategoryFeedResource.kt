/*
 * Decoded feed group: a required item list plus a title that defaults to null.
 */
package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryFeedResource(
    val items: List<CategoryFeedItemResource>,
    val title: String? = null
)
