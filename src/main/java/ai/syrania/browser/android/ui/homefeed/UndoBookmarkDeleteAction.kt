/*
 * Restores the bookmarks saved on the shortcuts view model, then clears them.
 */
package ai.syrania.browser.android.ui.homefeed

internal class UndoBookmarkDeleteAction(
    private val fragment: BaseHomeFeedCompatFragment
) : () -> Unit {

    override fun invoke() {
        fragment.shortcutsViewModel.run {
            // With nothing saved, the action does nothing.
            if (shortcutBookmarks.isNullOrEmpty()) return

            shortcutBookmarks?.let {
                addDisposable(bookmarkManager.restoreBookmarks(it).subscribe(HomeShortcutsObserver(this, 3)))
            }

            // Clearing the saved list makes a second undo tap do nothing.
            shortcutBookmarks = null
        }
    }

}
