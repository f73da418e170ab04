/*
 * Writes a request's content into the public Downloads directory on older Android versions, in the
 * file FileUtils.uniqueFile picks there, then asks the media scanner to index it. It returns a
 * copy of the request with that file's name and absolute path, or null if anything outside the
 * scan throws.
 */
package app.download2

import android.media.MediaScannerConnection
import android.os.Environment
import androidx.annotation.WorkerThread
import app.util.FileUtils
import java.io.FileOutputStream

@WorkerThread
@Suppress("DEPRECATION")
internal suspend fun FileDownloadManager.saveFileToDownloadsLegacy(
    request: FileDownloadRequest
): FileDownloadRequest? =
    runCatching {
        Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            .let {
                val uniqueFile = FileUtils.uniqueFile(it, request.fileName)

                val byteArray = request.fileContent?.toByteArray() ?: byteArrayOf()

                FileOutputStream(uniqueFile).use { outputStream ->
                    outputStream.write(byteArray)

                    outputStream.flush()
                }

                // A scan failure is only printed; the file is already written and is still
                // returned.
                try {
                    MediaScannerConnection.scanFile(
                        context,
                        arrayOf(uniqueFile.absolutePath),
                        arrayOf(request.mimeType),
                        null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                request.copy(
                    fileName = uniqueFile.name,
                    externalStorageUrl = uniqueFile.absolutePath)
            }
    }.getOrNull()
