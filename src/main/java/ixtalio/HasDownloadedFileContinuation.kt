package ixtalio

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Whether the physical file exists for a given filter id (file name).
 */
internal suspend fun IxtaLioManager.hasDownloadedFile(fileName: String): Boolean =
    withContext(Dispatchers.IO) {
        // Checks only that the file is present on disk; the database row is not consulted.
        IxtaLioManager.getFilterFile(context, fileName).exists()
    }
