/*
 * Wraps an optional session token pair, so token may be null.
 */
package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SessionResource(
	val token: SessionTokenResource?
)
