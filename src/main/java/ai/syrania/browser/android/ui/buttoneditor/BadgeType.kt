/*
 * Starts a drag from a trash button view: the fragment receives code 1, this action and the two
 * integer arguments as a pair.
 */
package ai.syrania.browser.android.ui.buttoneditor

import app.buttons.model.ActionType
import app.buttons.epoxy.TrashButtonView

class BadgeType(
    private val fragment: ButtonEditorFragment,
    private val action: ActionType
) : (TrashButtonView, Int, Int) -> Boolean {
    override fun invoke(
        view: TrashButtonView,
        first: Int,
        second: Int
    ): Boolean {
        fragment.startButtonDrag(1, action, Pair(first, second))
        // Always returns true, whatever the fragment call did.
        return true
    }
}
