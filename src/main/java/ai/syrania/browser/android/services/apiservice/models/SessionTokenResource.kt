/*
 * Holds access and refresh token strings, both required, read from the keys USER_ACCESS_TOKEN and
 * USER_REFRESH_TOKEN.
 */
package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SessionTokenResource(
	@field:Json(name = "USER_ACCESS_TOKEN")
	val userAccessToken: String,
	@field:Json(name = "USER_REFRESH_TOKEN")
	val userRefreshToken: String,
)
