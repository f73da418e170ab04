/*
 * Builds a BookmarkSuggestionProvider over a bookmarkManager resolved from the Koin container.
 */
package app.di

import org.koin.core.definition.Definition
import app.search.BookmarkSuggestionProvider

internal val UserServiceFactoryDefinition: Definition<Any> = { BookmarkSuggestionProvider(bookmarkManager = get()) }
