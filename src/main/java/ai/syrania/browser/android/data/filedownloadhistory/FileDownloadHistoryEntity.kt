/*
 * One row of the fileDownloadHistories table, written and read through FileDownloadHistoryDao.
 */
package ai.syrania.browser.android.data.filedownloadhistory

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
	tableName = "fileDownloadHistories"
)
data class FileDownloadHistoryEntity(
	@PrimaryKey(autoGenerate = true)
	var id: Long = 0,
	var fileDownloadId: Long,
	var simpleDateYMD: String,
	var date: String,
	var pageUrl: String,
	var host: String,
	var mimeType: String,
	var fileDownloadUrl: String,
	var fileName: String? = null,
	var externalStorageUrl: String,
	var faviconUrl: String,
	var fileSize: Long,
	var isSecret: Boolean = false,
)
