package ai.syrania.browser.android.services.apiservice.params

import com.squareup.moshi.JsonClass

/**
 * Only syrania_category_id is required; the two ids may be null or absent.
 */
@JsonClass(generateAdapter = true)
data class LogContentViewParam(
  val syrania_category_id: Int,
  val service_id: String?,
  val item_id: String?
)
