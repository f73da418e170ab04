/*
 * Two kinds of entry. parse returns Bookmark only for exactly "bookmark" and Folder otherwise,
 * null included.
 */
package ai.syrania.browser.android.data.bookmark

enum class BookmarkType {
    Bookmark,
    Folder;

    companion object {
        fun parse(value: String?): BookmarkType {
            val bookmark = Bookmark.name.lowercase()
            return if (value == bookmark) Bookmark else Folder
        }
    }
}
