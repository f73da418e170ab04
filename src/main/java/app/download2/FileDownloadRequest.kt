/*
 * Serializable description of one download: source URLs, name, MIME type, optional in-memory
 * content and where it was finally stored.
 */
package app.download2

data class FileDownloadRequest(
    val fileName: String,
    val pageUrl: String,
    val downloadUrl: String,
    val isSecret: Boolean,
    val externalStorageUrl: String = "",
    val contentLength: Long = -1,
    val userAgent: String? = null,
    val mimeType: String,
    val fileDownloadId: Long = -1,
    val fileContent: List<Byte>? = null) : java.io.Serializable {
    internal companion object
}
