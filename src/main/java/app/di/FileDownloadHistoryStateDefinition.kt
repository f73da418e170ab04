package app.di

import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryState
import lang.args.VarargHolder
import app.scope.Scope2

/**
 * FileDownloadHistoryState factory; every property keeps its default value.
 */
val FileDownloadHistoryStateDefinition:
    Scope2.(VarargHolder) -> FileDownloadHistoryState =
    {
        FileDownloadHistoryState()
    }
