/*
 * Builds SearchQuerySuggestions from a searchProviderManager and a resourceProvider, both resolved
 * from the container.
 */
package app.di

import org.koin.core.definition.Definition
import app.search.SearchQuerySuggestions

internal val ScopedServiceDefinitionC: Definition<Any> = {
    SearchQuerySuggestions(
        searchProviderManager = get(),
        resourceProvider = get()
    )
}
