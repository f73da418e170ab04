/*
 * Keeps tab thumbnails in an LRU memory cache measured in kilobytes, backed by webp files. Each
 * write updates the cache and saves the file on the io scheduler. Each read checks memory first,
 * then disk.
 */
package app.thumbnails

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import logging.AppLog
import app.bookmark2.BookmarkCallable
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class ThumbnailStorage(context: Context, size: Int) {

    // Size is measured in KB
    val cache = ThumbnailCache(size)
    val fileStorage = ThumbnailFiles(context)

    init {
        AppLog.log("ThumbnailStorage: size: $size KB")
    }

    fun setThumbnail(tabId: String, bitmap: Bitmap) {
        AppLog.log("setThumbnail: $tabId")
        cache.put(tabId, bitmap)
        // The caller does not wait for the disk write.
        Completable.fromCallable(BookmarkCallable(fileStorage, tabId, bitmap))
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * The cached bitmap, else the one saved on disk (then cached again), else null.
     */
    fun getThumbnail(tabId: String): Bitmap? {
        cache.get(tabId)?.let { return it }
        val file = fileStorage.getThumbnailFile(tabId)
        if (!file.exists()) return null
        // A file that cannot be decoded returns null and is not cached.
        val bitmap = BitmapFactory.decodeFile(file.path) ?: return null
        cache.put(tabId, bitmap)
        return bitmap
    }

    class ThumbnailCache(size: Int) : LruCache<String, Bitmap>(size) {
        override fun sizeOf(key: String, value: Bitmap): Int {
            // Entries are counted in KB to match the cache limit. For example, a 200x100 ARGB_8888
            // bitmap is 80000 bytes, which counts as 78.
            return value.byteCount / 1024
        }
    }
}
