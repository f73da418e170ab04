/*
 * Builds a ButtonListViewModel from three container-resolved inputs: buttonCustomizationManager,
 * uiSettings and migrationSettings, each needing a binding.
 */
package app.di

import org.koin.core.definition.Definition
import app.buttons.model.ButtonListViewModel

internal val SettingsServiceDefinition: Definition<Any> = {
    ButtonListViewModel(
        buttonCustomizationManager = get(),
        uiSettings = get(),
        migrationSettings = get()
    )
}
