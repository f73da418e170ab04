/*
 * Builds a UrlSuggestionProvider whose resourceProvider is resolved by Koin's get().
 */
package app.di

import org.koin.core.definition.Definition
import app.search.UrlSuggestionProvider

internal val ScopedFactoryDefinition: Definition<Any> = {
    UrlSuggestionProvider(resourceProvider = get())
}
