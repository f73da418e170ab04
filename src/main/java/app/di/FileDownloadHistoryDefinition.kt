package app.di

import app.callbacks.FileDownloadHistoryRepository

/**
 * The only dependency is the DAO, resolved when this definition runs.
 */
internal val FileDownloadHistoryDefinition: BeanDefinition = {
    FileDownloadHistoryRepository(dao = get()) }
