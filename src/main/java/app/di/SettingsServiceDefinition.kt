package app.di

import app.buttons.model.ToolbarButtonModelBuilder

/**
 * Resolves button defaults, UI settings and migration settings; each must have a binding.
 */
internal val SettingsServiceDefinition: BeanDefinition = {
    ToolbarButtonModelBuilder(
        buttonDefaults = get(),
        appUISettings = get(),
        migrationSettings = get()
    )
}
