package app.di

import app.settings.AppSettingsModule

/**
 * Reads the current value once, so later changes are not reflected in this instance.
 */
internal val BrabeVelSettingsDefinition: BeanDefinition = {
    get<AppSettingsModule>().brabeVelSettings.value
}
