package ai.syrania.browser.android.ui.buttoneditor

import app.badges.BadgeManager
import app.buttons.model.ButtonDefaults
import app.download.StateViewModel
import org.koin.android.ext.android.inject
import z7.d1_2
import z7.k0_2

class ButtonEditorViewModel(
    initialState: ButtonEditorState,
    val buttonCustomizationManager: ButtonDefaults
) : StateViewModel<ButtonEditorState>(initialState) {
    companion object : k0_2<ButtonEditorViewModel, ButtonEditorState> {
        @JvmStatic
        override fun create(
            viewModelContext: d1_2,
            state: ButtonEditorState
        ): ButtonEditorViewModel {
            // Both managers are resolved lazily, on first read inside the copy below.
            val buttonCustomizationManager by viewModelContext.a().inject<ButtonDefaults>()
            val badgeManager by viewModelContext.a().inject<BadgeManager>()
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
        override fun initialState(viewModelContext: d1_2): ButtonEditorState? {
            return null
        }
    }
}
