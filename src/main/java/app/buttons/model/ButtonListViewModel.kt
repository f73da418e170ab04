/*
 * Takes lazy copies of the three lists from ButtonDefaults, so editing them leaves its cache
 * untouched; allButtons merges them without duplicates.
 */
package app.buttons.model

import ai.syrania.browser.android.services.appsettings.prefs.AppUISettings
import ai.syrania.browser.android.services.appsettings.prefs.MigrationSettings

class ButtonListViewModel(
    val buttonCustomizationManager: ButtonDefaults,
    val uiSettings: AppUISettings,
    val migrationSettings: MigrationSettings,
) {
    val trashButtons by lazy {
        buttonCustomizationManager.getTrashButtons().toList()
    }
    /**
     * Mutable, so the start-up migration can add a new button to it before saving.
     */
    val menuButtons by lazy {
        buttonCustomizationManager.getMenuButtons().toMutableList()
    }
    val toolbarButtons by lazy {
        buttonCustomizationManager.getToolbarButtons().toList()
    }

    /**
     * Keeps first-occurrence order and is fixed at first access, so buttons added to menuButtons
     * afterwards are missing.
     */
    val allButtons by lazy {
        (trashButtons + menuButtons + toolbarButtons).distinct()
    }
}
