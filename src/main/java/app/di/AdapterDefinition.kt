package app.di

import app.cache.CacheInitializer

/**
 * The only dependency is the content blocker, resolved when this definition runs.
 */
internal val AdapterDefinition: BeanDefinition = { CacheInitializer(contentBlocker = get()) }
