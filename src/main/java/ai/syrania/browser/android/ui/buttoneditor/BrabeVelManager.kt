/*
 * Starts a drag from a toolbar button view by passing code 3 and this action to the fragment.
 */
package ai.syrania.browser.android.ui.buttoneditor

import app.buttons.model.ActionType
import app.buttons.epoxy.ToolbarButtonView

class BrabeVelManager(
    private val fragment: ButtonEditorFragment,
    private val action: ActionType
) : (ToolbarButtonView) -> Boolean {
    override fun invoke(view: ToolbarButtonView): Boolean {
        // Unlike the trash and grid callbacks, no position pair is passed.
        fragment.startButtonDrag(3, action, null)
        return true
    }
}
