package app.downloads.history

/**
 * One row of the download history screen, built from a stored history entry; [isShowDelete] marks
 * the row as selected for deletion.
 */
data class DownloadFileInfo(
  /** The history row's database id. */
  val fileGlobalId: Long,
  /** The DownloadManager id of the download. */
  val fileId: Long,
  /** The file's MIME type. */
  val fileFormat: String,
  val fileName: String,
  /** Formatted size and the host it came from, e.g. "1.2 MB | example.com". */
  val fileDownloadedSizeHost: String,
  /** 0 to 100. */
  val fileDownloadProgress: Int,
  val fileSize: Long,
  /** The day of the download; rows of one day form one group. */
  val simpleDateYMD: String,
  /** Where the file was saved: a content URI or a file path. */
  val externalStorage: String,
  val faviconUrl: String,
  val isShowDelete: Boolean = false,
)
