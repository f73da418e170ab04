/*
 * Holds a URL's MIME type and content disposition, and either may be null.
 */
package app.download

internal data class FileInfo(
    val mimeType: String?,
    val contentDisposition: String?
)
