package app.di

import app.search.BookmarkSuggestionProvider

/**
 * The only dependency is the bookmark repository, resolved when this definition runs.
 */
internal val UserServiceFactoryDefinition: BeanDefinition = { BookmarkSuggestionProvider(bookmarkRepository = get()) }
