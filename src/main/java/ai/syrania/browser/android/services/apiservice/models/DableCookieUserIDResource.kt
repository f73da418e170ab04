/*
 * Decoded holder for a uid string that may be absent or JSON null.
 */
package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DableCookieUserIDResource(
  val uid: String?
)
