/*
 * Request body where provider must be given and type defaults to "browser".
 */
package ai.syrania.browser.android.services.apiservice.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SessionParam(
    val type: String = "browser",
    val provider: String
)
