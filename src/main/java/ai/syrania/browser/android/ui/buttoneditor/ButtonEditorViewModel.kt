package ai.syrania.browser.android.ui.buttoneditor

import app.badges.BadgeManager
import app.buttons.model.ActionType
import app.buttons.model.ButtonDefaults
import app.buttoneditor.ResetToDefaults
import app.buttoneditor.SaveToViewModel
import app.download.StateViewModel
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.withState
import org.koin.android.ext.android.inject

class ButtonEditorViewModel(
    initialState: ButtonEditorState,
    val buttonCustomizationManager: ButtonDefaults
) : StateViewModel<ButtonEditorState>(initialState) {

    /** Stores the three lists of the current state as the user's button layout, at once (the next screen reads it). */
    fun saveToViewModel() = withState(this, SaveToViewModel(this))

    /** Puts the three lists back to the app's default layout (saved on the next pause). */
    fun resetButtons() = setState(ResetToDefaults)

    /** The button being dragged, left out of the lists while the drag lasts; null ends it. */
    fun setDraggingButton(buttonType: ActionType?) = setState { copy(draggingButton = buttonType) }
    companion object : MvRxViewModelFactory<ButtonEditorViewModel, ButtonEditorState> {
        @JvmStatic
        override fun create(
            viewModelContext: ViewModelContext,
            state: ButtonEditorState
        ): ButtonEditorViewModel {
            // Both managers are resolved lazily, on first read inside the copy below.
            val buttonCustomizationManager by viewModelContext.activity.inject<ButtonDefaults>()
            val badgeManager by viewModelContext.activity.inject<BadgeManager>()
            // Keeps the drag fields of the given state but always replaces the three lists and the
            // badges with fresh values from the managers.
            return ButtonEditorViewModel(
                initialState = state.copy(
                    trashButtons = buttonCustomizationManager.getTrashButtons(),
                    gridButtons = buttonCustomizationManager.getMenuButtons(),
                    toolbarButtons = buttonCustomizationManager.getToolbarButtons(),
                    aliveBadges = badgeManager.getVisibleBadges()
                ),
                buttonCustomizationManager = buttonCustomizationManager
            )
        }

        /**
         * Returns null, so this companion never builds a state on its own; create always starts
         * from the state it is handed.
         */
        override fun initialState(viewModelContext: ViewModelContext): ButtonEditorState? {
            return null
        }
    }
}
