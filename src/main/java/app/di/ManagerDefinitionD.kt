package app.di

import app.notify.NotificationHelper
import org.koin.android.ext.koin.androidApplication

/**
 * Built from the application context and the bound app settings.
 */
internal val ManagerDefinitionD: BeanDefinition = {
    NotificationHelper(
        context = androidApplication(),
        appSettings = get()
    )
}
