/*
 * JSON model holding a single app version string, which may be null.
 */
package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppVersionResource(
        val appVersion: String?
)
