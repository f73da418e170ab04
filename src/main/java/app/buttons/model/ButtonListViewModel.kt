package app.buttons.model

import ai.syrania.browser.android.services.appsettings.prefs.AppUISettings
import ai.syrania.browser.android.services.appsettings.prefs.MigrationSettings

class ButtonListViewModel(
    private val buttonCustomizationManager: ButtonDefaults,
    private val uiSettings: AppUISettings,
    private val migrationSettings: MigrationSettings,
) {
    private val trashButtons by lazy {
        // Copied once on first access; later saveButtons calls are not seen by this instance.
        buttonCustomizationManager.getTrashButtons().toList()
    }
    val menuButtons by lazy {
        buttonCustomizationManager.getMenuButtons().toList()
    }
    private val toolbarButtons by lazy {
        buttonCustomizationManager.getToolbarButtons().toList()
    }

    private val allButtons by lazy {
        (trashButtons + menuButtons + toolbarButtons).distinct()
    }
}
