package app.di

import app.search.SearchSuggestionProvider
import org.koin.android.ext.koin.androidApplication

/**
 * Uses the application context, not an activity context, plus a search provider manager.
 */
internal val BookmarkFactoryDefinition: BeanDefinition = {
    SearchSuggestionProvider(
        context = androidApplication(),
        searchProviderManager = get()
    )
}
