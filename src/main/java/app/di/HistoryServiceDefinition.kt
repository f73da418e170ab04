package app.di

import app.network.NetworkStatusManager
import org.koin.android.ext.koin.androidApplication

/**
 * Built from the application context only, with no other resolved dependencies.
 */
internal val HistoryServiceDefinition: BeanDefinition = { NetworkStatusManager(context = androidApplication()) }
