/*
 * Holds the top-level reply: a result code, a message and an optional response.
 */
package ai.syrania.browser.android.ui.login.naverme

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NaverMe(
    val resultcode: String,
    val message: String,
    val response: NaverMeResponse?
)
