package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.JsonClass
import jsonsupport.JsonName

/**
 * Only uniqueId is required. Every other field may be null, and contentType and syraniaCategoryId
 * also default to null when their keys are absent from the JSON.
 */
@JsonClass(generateAdapter = true)
data class HomeFeedItemResource(
    @JsonName(name = "id") val uniqueId: String,
    @JsonName(name = "service_id") val serviceId: String?,
    @JsonName(name = "item_id") val itemId: String?,
    val title: String?,
    val description: String?,
    val link: String?,
    @JsonName(name = "_image_url") val imageUrl: String?,
    @JsonName(name = "service_name") val serviceName: String?,
    @JsonName(name = "service_name_human") val serviceNameHuman: String?,
    @JsonName(name = "expose_log_link") val exposeLogLink: String?,
    @JsonName(name = "content_type") val contentType: HomeFeedItemContentType? = null,
    @JsonName(name = "syrania_category_id") val syraniaCategoryId: Int? = null
)
