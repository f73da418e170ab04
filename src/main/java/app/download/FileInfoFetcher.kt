/*
 * Runs a HEAD request off the main thread and hands the resulting FileInfo to the callback on the
 * main thread.
 */
package app.download

import android.os.AsyncTask
import java.net.HttpURLConnection
import java.net.URL

/**
 * Reads the MIME type and content disposition of a URL with a HEAD request.
 */
internal class FileInfoFetcher(val callback: (FileInfo) -> Unit) : AsyncTask<String, Void, FileInfo>() {
    override fun doInBackground(vararg params: String?): FileInfo {
        var urlConnection: HttpURLConnection? = null
        var mimeType: String? = null
        var contentDisposition: String? = null

        try {
            // Only the first URL argument is read.
            val url = URL(params[0])
            urlConnection = url.openConnection() as HttpURLConnection
            // Connecting and reading are each capped at 3000 ms.
            urlConnection.connectTimeout = 3000
            urlConnection.readTimeout = 3000
            urlConnection.requestMethod = "HEAD"
            mimeType = urlConnection.contentType
            contentDisposition = urlConnection.getHeaderField("content-disposition")
            urlConnection.disconnect()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            urlConnection?.disconnect()
        }

        return FileInfo(
            mimeType,
            contentDisposition
        )
    }

    override fun onPostExecute(result: FileInfo) {
        callback.invoke(result)
    }
}
