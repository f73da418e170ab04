/*
 * Wraps a list of FilterResource entries; the list defaults to empty when the key is omitted.
 */
package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FilterListResource(val filters: List<FilterResource> = listOf())
