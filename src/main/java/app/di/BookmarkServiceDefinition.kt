/*
 * Builds a BookmarkRepository, letting Koin resolve its dao by parameter type.
 */
package app.di

import org.koin.core.definition.Definition
import app.bookmark2.BookmarkRepository

internal val BookmarkServiceDefinition: Definition<Any> = { BookmarkRepository(dao = get()) }
