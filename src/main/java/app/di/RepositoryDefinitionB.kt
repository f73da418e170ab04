package app.di

import home.HomeUrl
import org.koin.android.ext.koin.androidApplication

/**
 * Built from the application context only, with no other resolved dependencies.
 */
internal val RepositoryDefinitionB: BeanDefinition = { HomeUrl(context = androidApplication()) }
