package bookmarks

/**
 * Implemented by the screen that opened the bookmark editor; told once the edit or add has been
 * saved, before the editor closes.
 */
interface BookmarkEditListener {
    fun onBookmarkSaved()
}
