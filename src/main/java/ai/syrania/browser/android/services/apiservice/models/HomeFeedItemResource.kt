package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only uniqueId is required. Every other field may be null, and contentType and syraniaCategoryId
 * also default to null when their keys are absent from the JSON.
 */
@JsonClass(generateAdapter = true)
data class HomeFeedItemResource(
    @Json(name = "id") val uniqueId: String,
    @Json(name = "service_id") val serviceId: String?,
    @Json(name = "item_id") val itemId: String?,
    val title: String?,
    val description: String?,
    val link: String?,
    @Json(name = "_image_url") val imageUrl: String?,
    @Json(name = "service_name") val serviceName: String?,
    @Json(name = "service_name_human") val serviceNameHuman: String?,
    @Json(name = "expose_log_link") val exposeLogLink: String?,
    @Json(name = "content_type") val contentType: HomeFeedItemContentType? = null,
    @Json(name = "syrania_category_id") val syraniaCategoryId: Int? = null
)
