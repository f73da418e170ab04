/*
 * Builds a FileDownloadHistoryRepository whose historyDao is resolved from the Koin container.
 */
package app.di

import org.koin.core.definition.Definition
import app.callbacks.FileDownloadHistoryRepository

internal val FileDownloadHistoryDefinition: Definition<Any> = {
    FileDownloadHistoryRepository(historyDao = get()) }
