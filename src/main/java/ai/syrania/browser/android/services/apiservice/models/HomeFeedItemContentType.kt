/*
 * Four item content kinds, serialized by constant name through Moshi's standard enum handling.
 */
package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class HomeFeedItemContentType {
	VIDEO,
	NEWS,
	ISSUE,
	ADV_NATIVE
}
