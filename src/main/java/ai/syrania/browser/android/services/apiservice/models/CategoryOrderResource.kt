/*
 * Category list read from the required JSON key "category_order", kept in listed order.
 */
package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryOrderResource(
    @Json(name = "category_order")
    val categoryOrder: List<Category>
)
