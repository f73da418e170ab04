/*
 * Request body carrying one required verification_code string, serialized by Moshi.
 */
package ai.syrania.browser.android.services.apiservice.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ElleTecParam(
    val verification_code: String
)
