package app.di

import app.download2.FileDownloadManager
import org.koin.android.ext.koin.androidApplication

/**
 * Needs the download history repository bound, plus the application context.
 */
internal val CacheRepositoryDefinition: BeanDefinition = {
    FileDownloadManager(
        context = androidApplication(),
        fileDownloadHistoryRepository = get()
    )
}
