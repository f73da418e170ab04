/*
 * Saves a request's in-memory content into the shared Downloads collection through MediaStore on
 * API 30 and later. It inserts a pending entry, writes the bytes, clears the pending flag, then
 * reads back the stored display name. It returns a copy of the request carrying that name and the
 * content URI, or null when the insert throws or returns no URI.
 */
package app.download2

import android.content.ContentValues
import android.os.Build
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import androidx.annotation.WorkerThread
import logging.AppLog

@WorkerThread
@RequiresApi(Build.VERSION_CODES.R)
internal suspend fun FileDownloadManager.saveFileToDownloadsApi30(
    request: FileDownloadRequest
): FileDownloadRequest? {
    val resolver = context.contentResolver

    // The entry stays pending until its content has been written
    val contentValues = ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, request.fileName)
        put(MediaStore.MediaColumns.MIME_TYPE, request.mimeType)
        put(MediaStore.MediaColumns.IS_DOWNLOAD, 1)
        put(MediaStore.MediaColumns.IS_PENDING,1)
    }

    runCatching {
        resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
    }.onFailure {
        AppLog.error(it,"Failed to insert into MediaStore")
    }.getOrNull()
     ?.let { uri ->
          val byteArray = request.fileContent?.toByteArray() ?: byteArrayOf()

          resolver.openOutputStream(uri)!!.use { it.write(byteArray) }

          val finalizeValues = ContentValues().apply {
              put(MediaStore.MediaColumns.IS_PENDING, 0)
          }

          // Clearing IS_PENDING makes the finished file visible to other apps.
          resolver.update(uri, finalizeValues, null, null)

          // The provider may have changed the name to keep it unique
          val actualName = resolver
              .query(uri, arrayOf(MediaStore.MediaColumns.DISPLAY_NAME), null, null, null)
              ?.use {
                     // An empty cursor or a null name falls back to the requested file name.
                     if(!it.moveToFirst() || it.isNull(0)) {
                         return@use null
                     }

                     it.getString(0)
                   } ?: request.fileName

          return request.copy(
              fileName = actualName,
              externalStorageUrl = uri.toString())
     }

    return null
}
