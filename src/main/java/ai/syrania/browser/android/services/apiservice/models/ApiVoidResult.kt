/*
 * A field-less class with a generated Moshi adapter, holding no data.
 */
package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ApiVoidResult
