/*
 * Holds one bookmark or folder, serialized as JSON through Moshi. Items without a parentId sit
 * under ROOT_FOLDER.
 */
package ai.syrania.browser.android.data.bookmark

import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant

@JsonClass(generateAdapter = true)
data class BookmarkEntity(
    val id: String,
    var parentId: String = ROOT_FOLDER,
    val type: BookmarkType,
    val createdTime: Instant,
    var orderedTime: Instant,
    var name: String = "",
    var url: String = "",
    var customIconUrl: String? = null,
) {

    companion object {
        const val ROOT_FOLDER = "ROOT_FOLDER"
        const val INVALID_BOOKMARK = "INVALID_BOOKMARK"
        private const val DEFAULT_PREFIX = "default-"

        fun buildDefaultBookmarkId(url: String): String {
            return DEFAULT_PREFIX + url
        }
    }
}
