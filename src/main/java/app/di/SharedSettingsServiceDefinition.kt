package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import sharedsettings.SharedSettingsService

/**
 * SharedSettingsService singleton, built from the VPN controller
 * and the browsing data clearer.
 */
val SharedSettingsServiceDefinition:
    Scope.(DefinitionParameters) -> SharedSettingsService =
    {
        SharedSettingsService(
            vpnController = get(),
            browsingDataClearer = get()
        )
    }
