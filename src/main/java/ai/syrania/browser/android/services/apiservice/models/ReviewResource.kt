/*
 * One boolean field, asked, serialized through a Moshi-generated adapter.
 */
package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReviewResource(
	val asked: Boolean
)
