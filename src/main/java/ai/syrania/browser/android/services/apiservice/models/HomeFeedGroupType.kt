/*
 * Ten grouping constants; with generateAdapter false, Moshi's standard enum handling by name
 * applies.
 */
package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class HomeFeedGroupType {
	A10S,
	A20S,
	A30S,
	A40S,
	A50S,
	A60S,
	FEMALE,
	MALE,
	TIME,

	PERSONAL;
}
