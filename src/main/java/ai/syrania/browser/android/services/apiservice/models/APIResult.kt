/*
 * Generic JSON envelope pairing a result code and message with typed, mutable data.
 */
package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class APIResult<T> (
        val rCode: String,
        val rMessage: String,
        var rData: T
)
