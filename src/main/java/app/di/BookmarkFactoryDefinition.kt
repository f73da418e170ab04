/*
 * Builds a SearchSuggestionProvider from the Android application context and a
 * searchProviderManager that Koin resolves by parameter type.
 */
package app.di

import org.koin.core.definition.Definition
import app.search.SearchSuggestionProvider
import org.koin.android.ext.koin.androidApplication

internal val BookmarkFactoryDefinition: Definition<Any> = {
    SearchSuggestionProvider(
        context = androidApplication(),
        searchProviderManager = get()
    )
}
