/*
 * Mutable tree node used while importing bookmarks. Equality and hash use only uniqueId, a random
 * UUID by default, so nodes keep working as set and map keys while parent and children change.
 */
package app.elletec

import ai.syrania.browser.android.data.bookmark.BookmarkType
import java.util.UUID

internal data class BookmarkNode(
    val uniqueId: String = UUID.randomUUID().toString(),
    val type: BookmarkType,
    val name: String,
    val url: String,
    var parent: BookmarkNode? = null,
    val children: MutableList<BookmarkNode> = mutableListOf(),
) {
    override fun equals(other: Any?): Boolean {
        if (other !is BookmarkNode) {
            return false
        }

        return other.uniqueId == this.uniqueId
    }

    override fun hashCode(): Int {
        return this.uniqueId.hashCode() * 5
    }
}
