/*
 * Request body with a single required categories string, serialized by Moshi.
 */
package ai.syrania.browser.android.services.apiservice.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryOnOffParam(
    val categories: String
)
