/*
 * Builds an ApiRepository from the application context plus settingsManager and
 * networkStatusManager, both taken from the Koin container.
 */
package app.di

import org.koin.core.definition.Definition
import app.api.ApiRepository
import org.koin.android.ext.koin.androidApplication

internal val SyncManagerDefinition: Definition<Any> = {
    ApiRepository(context = androidApplication(), settingsManager = get(), networkStatusManager = get())
}
