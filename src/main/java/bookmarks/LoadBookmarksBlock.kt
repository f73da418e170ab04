package bookmarks

import app.bookmark2.BookmarkRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Startup bookmark load, launched by StartupRunnable once the app has started: reads every stored
 * bookmark on the IO dispatcher, so the bookmark database is open and read before the first
 * bookmark screen asks for it. A failure is only logged.
 */
class LoadBookmarksBlock(private val repository: BookmarkRepository) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val bookmarks = withContext(Dispatchers.IO) { repository.getAllBookmarks() }
            Timber.d("startup: ${bookmarks.size} bookmarks loaded")
        } catch (e: Exception) {
            Timber.e(e, "startup: failed to load bookmarks")
        }
    }
}
