/*
 * Builds a SearchProviderManager from the application context and an appSettingsManager that Koin
 * resolves by type; both must be available.
 */
package app.di

import org.koin.core.definition.Definition
import app.browser.search.SearchProviderManager
import org.koin.android.ext.koin.androidApplication

internal val ServiceDefinitionV: Definition<Any> = {
    SearchProviderManager(
        context = androidApplication(),
        appSettingsManager = get()
    )
}
