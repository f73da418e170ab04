/*
 * Holds one feed item as read from the service's JSON, and @Json gives the wire key wherever it
 * differs from the property name. Only uniqueId is non-null, and the properties from contentType
 * onward default to null.
 */
package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Setting generateAdapter = true makes Moshi use CategoryFeedItemResourceJsonAdapter, in this same
 * package, rather than reflection.
 */
@JsonClass(generateAdapter = true)
data class CategoryFeedItemResource(
    @Json(name = "id")
    val uniqueId: String,

    @Json(name = "service_id")
    val serviceId: String?,

    @Json(name = "item_id")
    val itemId: String?,

    val title: String?,

    val description: String?,

    val link: String?,

    @Json(name = "_image_url")
    val imageUrl: String?,

    @Json(name = "service_name")
    val serviceName: String?,

    @Json(name = "service_name_human")
    val serviceNameHuman: String?,

    @Json(name = "expose_log_link")
    val exposeLogLink: String?,


    @Json(name = "content_type")
    val contentType: HomeFeedItemContentType? = null,

    @Json(name = "syrania_category_id")
    val syraniaCategoryId: Int? = null,

    val _etc2: String? = null,

    val author: String? = null,

    val syrania_category_name: String? = null,

    val category1: String? = null,

    val popularity: Double? = null,

    val pub_date: String? = null,

    val refill_with_ad: Boolean? = null,

    val score: Int? = null
)
