/*
 * Holds one filter entry's name, type, date string, download URL and rule count, plus defaulted
 * version and hidden.
 */
package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FilterResource(
	val name: String,
	val type: String,
	val updatedDate: String,
	val downloadUrl: String,
	val ruleCount: Int,
	val version: Int = 1,
	val hidden: Boolean = false,
)
