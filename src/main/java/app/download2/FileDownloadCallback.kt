/*
 * Single-method interface, usable as a lambda, that receives a finished request.
 */
package app.download2

internal fun interface FileDownloadCallback {
    fun onComplete(request: FileDownloadRequest)
}
