/*
 * Builds ButtonDefaults from uiSettings and a buttonFactory, both resolved from the Koin
 * container.
 */
package app.di

import org.koin.core.definition.Definition
import app.buttons.model.ButtonDefaults

internal val UiSettingsRepoDefinition: Definition<Any> = {
    ButtonDefaults(
        uiSettings = get(),
        buttonFactory = get()
    )
}
