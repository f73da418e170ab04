/*
 * Builds a FileDownloadManager from the application context and a fileDownloadHistoryRepository
 * that Koin resolves by its parameter type.
 */
package app.di

import org.koin.core.definition.Definition
import app.download2.FileDownloadManager
import org.koin.android.ext.koin.androidApplication

internal val CacheRepositoryDefinition: Definition<Any> = {
    FileDownloadManager(
        context = androidApplication(),
        fileDownloadHistoryRepository = get()
    )
}
