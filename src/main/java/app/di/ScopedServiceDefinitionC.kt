package app.di

import app.search.SearchQuerySuggestions

/**
 * Needs both a search provider manager and string resources bound to resolve.
 */
internal val ScopedServiceDefinitionC: BeanDefinition = {
    SearchQuerySuggestions(
        searchProviderManager = get(),
        stringResources = get()
    )
}
