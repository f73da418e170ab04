package app.di

import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * FileDownloadHistoryState factory; every property keeps its default value.
 */
val FileDownloadHistoryStateDefinition:
    Scope.(DefinitionParameters) -> FileDownloadHistoryState =
    {
        FileDownloadHistoryState()
    }
