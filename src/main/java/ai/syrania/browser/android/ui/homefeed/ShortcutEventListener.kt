package ai.syrania.browser.android.ui.homefeed

/**
 * Receives shortcut header actions; onEditBookmark gets the dragged position.
 */
interface ShortcutEventListener {
    fun onShortcutsRefresh()
    fun onAddBookmark()
    fun onListBookmarks()
    fun onEditBookmark(pos: Int)
    /** Removes the shortcut at this list position. */
    fun onDeleteShortcut(id: Int)
    /** Leaves the shortcuts' edit mode. */
    fun onExitEditMode()
}
