/*
 * Passes a finished drag's start and end positions from the drag callback to the fragment's view
 * model move.
 */
package ai.syrania.browser.android.ui.bookmark

class BookmarkMoveHandler(
    private val fragment: BookmarkFragment,
    private val positions: BookmarkFragment.BookmarkDragCallback,
) : (BookmarkViewState) -> Unit {
    override fun invoke(state: BookmarkViewState) {
        // For example, dragStart 5 and dragEnd 3 reach move as 5, 3 at root and as 3, 1 inside a
        // folder.
        if (state.isRoot) {
            fragment.viewModel.move(
                fromPosition = positions.dragStart,
                toPosition = positions.dragEnd,
            )
        } else {
            // outside the root folder, list positions are offset by 2
            fragment.viewModel.move(positions.dragStart - 2, positions.dragEnd - 2)
        }
    }
}
