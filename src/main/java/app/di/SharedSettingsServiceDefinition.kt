package app.di

import lang.args.VarargHolder
import app.scope.Scope2
import sharedsettings.SharedSettingsService

/**
 * SharedSettingsService singleton, built from the VPN controller
 * and the browsing data clearer.
 */
val SharedSettingsServiceDefinition:
    Scope2.(VarargHolder) -> SharedSettingsService =
    {
        SharedSettingsService(
            vpnController = get(),
            browsingDataClearer = get()
        )
    }
