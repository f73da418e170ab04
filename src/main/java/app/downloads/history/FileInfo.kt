package app.downloads.history

/**
 * A domain model that represents a downloaded or downloading file.
 * @property id Unique identifier of the file.
 * @property fileDownloadId Identifier of the file download.
 * @property mimeType MIME type of the file.
 * @property name Name of the file.
 * @property description Description of the file.
 * @property progress Progress of the file download.
 * @property totalSize Size of the file.
 * @property simpleDateYMD Day identifier used to group the files.
 * @property externalStorageUrl Path to the file in the device storage.
 * @property faviconUrl URL to the favicon of the source site.
 * @property selected Whether the file is selected.
 */
data class FileInfo(
    val id: Long,
    val fileDownloadId: Long,
    val mimeType: String,
    val name: String,
    val description: String,
    val progress: Int,
    val totalSize: Long,
    val simpleDateYMD: String,
    val externalStorageUrl: String,
    val faviconUrl: String,
    val selected: Boolean
)
