/*
 * Four content kinds, read and written by constant name through Moshi's standard enum handling.
 */
package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class HomeFeedContentType {
    VIDEO,
    NEWS,
    ISSUE,
    UNKNOWN
}
