/*
 * Holds one home feed response, and each of its properties defaults to null.
 */
package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeFeedResource(
    val items: List<HomeFeedItemResource>? = null,
    val title: String? = null
)
