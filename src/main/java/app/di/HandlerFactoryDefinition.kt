package app.di

import app.search.BrowsingHistorySuggestions

/**
 * The only dependency is the history repository, resolved when this definition runs.
 */
internal val HandlerFactoryDefinition: BeanDefinition = { BrowsingHistorySuggestions(historyRepository = get()) }
