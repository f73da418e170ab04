package app.tabs

import android.content.Context
import android.os.Bundle
import app.bookmark2.BookmarkCallable
import io.reactivex.Completable
import java.io.File

class WebViewDataDirectory(context: Context) {
    private val directoryLazy =
        lazy {
            // The directory is created on first access; mkdirs leaves an existing one in place.
            File(context.filesDir, "webViewData").also {
                it.mkdirs()
            }
        }

    val directory: File get() = directoryLazy.value

    /**
     * Writes a tab's WebView state to a file named by the tab id, on subscription.
     */
    fun saveWebViewState(tabId: String, webViewState: Bundle): Completable {
        return Completable.fromCallable(BookmarkCallable(this, tabId, webViewState))
    }

    /**
     * Deletes the saved state files of tabs that are no longer alive, on subscription.
     */
    fun cleanupAsync(aliveTabIds: List<String>): Completable {
        return Completable.fromAction {
            // A missing or unreadable directory lists as null, which counts as no files; a file
            // that can't be deleted stays.
            directory.listFiles()
                ?.filter { it.name !in aliveTabIds }
                ?.forEach { it.delete() }
        }
    }
}
