/*
 * Builds a NetworkStatusManager from the application context only; androidApplication() fails if
 * Koin started without one.
 */
package app.di

import org.koin.core.definition.Definition
import app.network.NetworkStatusManager
import org.koin.android.ext.koin.androidApplication

internal val HistoryServiceDefinition: Definition<Any> = { NetworkStatusManager(context = androidApplication()) }
