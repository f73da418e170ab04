package app.di

import app.search.UrlSuggestionProvider

/**
 * The only dependency is string resources, resolved when this definition runs.
 */
internal val ScopedFactoryDefinition: BeanDefinition = {
    UrlSuggestionProvider(stringResources = get())
}
