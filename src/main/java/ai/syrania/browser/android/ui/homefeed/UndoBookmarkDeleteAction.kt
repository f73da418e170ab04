package ai.syrania.browser.android.ui.homefeed

internal class UndoBookmarkDeleteAction(
    private val fragment: BaseHomeFeedCompatFragment
) : () -> Unit {

    override fun invoke() {
        fragment.shortcutsViewModel.run {
            // Nothing to restore when no deleted bookmarks are held.
            if (shortcutBookmarks.isNullOrEmpty()) return

            shortcutBookmarks?.let {
                disposeOnClear(bookmarkRepository.restoreBookmarks(it).j(ShortcutsObserver(this, 3), jh.a_2.e))
            }

            // Cleared so a second undo cannot restore the same bookmarks again.
            shortcutBookmarks = null
        }
    }

}
