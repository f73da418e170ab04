package app.di

import app.bookmark2.BookmarkRepository

/**
 * Wraps the bound bookmark DAO; a DAO binding must exist for this to resolve.
 */
internal val BookmarkServiceDefinition: BeanDefinition = { BookmarkRepository(bookmarkDao = get()) }
