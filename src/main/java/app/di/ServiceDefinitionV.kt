package app.di

import app.browser.search.SearchProviderManager
import org.koin.android.ext.koin.androidApplication

/**
 * Takes the application context and the settings module as its dependencies.
 */
internal val ServiceDefinitionV: BeanDefinition = {
    SearchProviderManager(
        context = androidApplication(),
        appSettingsModule = get()
    )
}
