package app.di

import app.buttons.model.ButtonDefaults

/**
 * Depends on the UI settings and action factory bindings being registered first.
 */
internal val UiSettingsRepoDefinition: BeanDefinition = {
    ButtonDefaults(
        appUISettings = get(),
        actionFactory = get()
    )
}
