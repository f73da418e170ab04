/*
 * Koin definition that builds a CacheInitializer, taking its contentBlocker from the container.
 */
package app.di

import org.koin.core.definition.Definition
import app.cache.CacheInitializer

internal val AdapterDefinition: Definition<Any> = { CacheInitializer(contentBlocker = get()) }
