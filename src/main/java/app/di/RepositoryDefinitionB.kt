/*
 * Builds a HomeUrl from the Android application context, with no other dependencies.
 */
package app.di

import org.koin.core.definition.Definition
import home.HomeUrl
import org.koin.android.ext.koin.androidApplication

internal val RepositoryDefinitionB: Definition<Any> = { HomeUrl(context = androidApplication()) }
