/*
 * Request body pairing a token string with two required boolean flags for Moshi.
 */
package ai.syrania.browser.android.services.apiservice.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FcmTokenParam(
    val token: String,
    val abtest_push_app_update: Boolean,
    val abtest_push_best_item: Boolean
)
