package app.di

import app.api.ApiRepository
import org.koin.android.ext.koin.androidApplication

/**
 * Needs app settings and network status manager bindings, plus the application context.
 */
internal val SyncManagerDefinition: BeanDefinition = {
    ApiRepository(context = androidApplication(), appSettings = get(), networkStatusManager = get())
}
