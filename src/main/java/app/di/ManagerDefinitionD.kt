/*
 * Builds a NotificationHelper from the application context and an appSettingsManager resolved by
 * Koin, so both must be available.
 */
package app.di

import org.koin.core.definition.Definition
import app.notify.NotificationHelper
import org.koin.android.ext.koin.androidApplication

internal val ManagerDefinitionD: Definition<Any> = {
    NotificationHelper(
        context = androidApplication(),
        appSettingsManager = get()
    )
}
