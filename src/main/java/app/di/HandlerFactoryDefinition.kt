/*
 * Builds BrowsingHistorySuggestions on top of a browsingHistoryManager resolved through Koin.
 */
package app.di

import org.koin.core.definition.Definition
import app.search.BrowsingHistorySuggestions

internal val HandlerFactoryDefinition: Definition<Any> = { BrowsingHistorySuggestions(browsingHistoryManager = get()) }
