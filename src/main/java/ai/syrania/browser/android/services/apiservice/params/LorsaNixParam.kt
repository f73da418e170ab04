/*
 * Request body holding a required list of BookmarkEntity objects under bookmark.
 */
package ai.syrania.browser.android.services.apiservice.params

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LorsaNixParam(
    val bookmark: List<BookmarkEntity>
)
