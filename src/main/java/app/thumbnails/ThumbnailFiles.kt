/*
 * Maps a target id to a webp file in a tabThumbnails directory, which is created the first time it
 * is used.
 */
package app.thumbnails

import android.content.Context
import java.io.File

class ThumbnailFiles(val context: Context) {
    companion object

    val thumbnailDir = lazy {
        File(context.filesDir, "tabThumbnails").also { it.mkdirs() }
    }

    /**
     * A null id gives the file name null.webp.
     */
    fun getThumbnailFile(targetId: String?): File {
        return File(thumbnailDir.value, "$targetId.webp")
    }
}
