/*
 * Holds a required user id, with nickname and email defaulting to null.
 */
package ai.syrania.browser.android.ui.login.naverme

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NaverMeResponse(
    val id: String,
    val nickname: String? = null,
    val email: String? = null
)
