/*
 * Holds imported bookmarks; the list is null when the JSON omits it.
 */
package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImportedBookmarkListResource(
    val bookmark: List<ImportedBookmarkResource>?)
