/*
 * Starts a drag from a grid button view: the fragment receives code 2, this action and the two
 * integer arguments as a pair.
 */
package ai.syrania.browser.android.ui.buttoneditor

import app.buttons.model.ActionType
import app.buttons.epoxy.GridButtonView

class ToolbarDragPositionListener(
    private val fragment: ButtonEditorFragment,
    private val action: ActionType
) : (GridButtonView, Int, Int) -> Boolean {
    override fun invoke(
        view: GridButtonView,
        first: Int,
        second: Int
    ): Boolean {
        fragment.startButtonDrag(2, action, Pair(first, second))
        // Always returns true, whatever the fragment call did.
        return true
    }
}
