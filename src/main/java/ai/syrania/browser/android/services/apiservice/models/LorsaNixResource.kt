/*
 * JSON model carrying a list of bookmark entities; the list may be null.
 */
package ai.syrania.browser.android.services.apiservice.models

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LorsaNixResource(
        val bookmark: List<BookmarkEntity>?
)
