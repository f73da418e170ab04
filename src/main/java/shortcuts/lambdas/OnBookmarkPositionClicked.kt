/*
 * Outside edit mode, selects the bookmark at the clicked position, which also turns edit mode on
 * via SelectBookmarkState. It then asks the fragment to redraw. In edit mode it does nothing.
 */
package shortcuts.lambdas

import ai.syrania.browser.android.ui.shortcuts.ShortcutsFragment
import ai.syrania.browser.android.ui.shortcuts.ShortcutsViewState

class OnBookmarkPositionClicked(
    private val position: Int?,
    private val fragment: ShortcutsFragment
) : (ShortcutsViewState) -> Unit {
    override fun invoke(state: ShortcutsViewState) {
        if (!state.editMode) {
            val bookmarks = state.bookmarks

            // A null position becomes -1 so getOrNull returns null. An out-of-range index also
            // gives null, and edit mode then starts with nothing selected.
            val clickedBookmark = bookmarks.getOrNull(
                position ?: -1
            )
            val bookmarkId = clickedBookmark?.id

            fragment.viewModel.setState(SelectBookmarkState(bookmarkId))
            fragment.postInvalidate()
        }
    }
}
