/*
 * Holds the editor's screen state: three button lists, the dragged button, a drag position per
 * list and visible badges. Each list has a lazily built copy without the dragged button.
 */
package ai.syrania.browser.android.ui.buttoneditor

import app.badges.Badge
import app.buttons.model.ActionType
import com.airbnb.mvrx.MvRxState

data class ButtonEditorState(
    val trashButtons: List<ActionType> = emptyList(),
    val gridButtons: List<ActionType> = emptyList(),
    val toolbarButtons: List<ActionType> = emptyList(),
    val draggingButton: ActionType? = null,
    val trashDragPosition: Int? = null,
    val gridDragPosition: Int? = null,
    val toolbarDragPosition: Int? = null,
    val aliveBadges: Set<Badge> = emptySet()
) : MvRxState {
    /**
     * Built once per state instance; copy() makes a new instance, so a changed draggingButton gets
     * a fresh list.
     */
    val trashButtonsWithoutDraggingButton by lazy {
        // Identity check: an equal but distinct ActionType stays, and a null draggingButton
        // removes nothing.
        trashButtons.filter { action ->
            action !== draggingButton
        }
    }

    val gridButtonsWithoutDraggingButton by lazy {
        gridButtons.filter { action ->
            action !== draggingButton
        }
    }

    val toolbarButtonsWithoutDraggingButton by lazy {
        toolbarButtons.filter { action ->
            action !== draggingButton
        }
    }
}
