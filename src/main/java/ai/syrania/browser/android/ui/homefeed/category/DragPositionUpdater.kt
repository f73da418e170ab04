/*
 * Stores the given adapter position as the drag controller's dragPosition, which startDrag later
 * reads.
 */
package ai.syrania.browser.android.ui.homefeed.category

class DragPositionUpdater(private val dragState: CategoryDragController) : Function1<Int, Unit> {
    override fun invoke(value: Int) {
        dragState.dragPosition = value
    }
}
