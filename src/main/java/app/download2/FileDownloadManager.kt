package app.download2

import ai.syrania.browser.android.services.appsettings.prefs.AppWebViewSettings
import ai.syrania.browser.android.ui.askfiledownloadbottomsheet.AskFileDownloadBottomSheetDialogFragment
import android.app.DownloadManager
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Base64
import android.webkit.CookieManager
import android.webkit.URLUtil
import app.callbacks.FileDownloadHistoryRepository
import app.download.FileState
import app.extensions.downloadStatus
import app.extensions.localFileUri
import app.util.FileUtils
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import download.AskFileDownloadListener
import logging.AppLog
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.greenrobot.eventbus.EventBus

/**
 * Downloads the files the browser's pages offer: http(s) URLs go to the system DownloadManager,
 * data: URLs are decoded and saved to Downloads directly. Each download is written to the
 * download history, and its progress is posted on the EventBus as [FileState] events.
 */
class FileDownloadManager(
    val context: Context,
    internal val fileDownloadHistoryRepository: FileDownloadHistoryRepository
) : AskFileDownloadListener, KoinComponent {
    private val webViewSettings: AppWebViewSettings by inject()

    val downloadManager: DownloadManager =
        context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    /**
     * Paths of finished downloads waiting for the next media scan; the scan empties it.
     */
    val activeFileNames: MutableList<String> = Collections.synchronizedList(mutableListOf())

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Starts the download the WebView asked for, or first posts it on the EventBus for the tab to
     * ask the user when the setting says so; the file name comes from the URL, the
     * Content-Disposition header and the MIME type.
     */
    fun enqueueUrl(
        pageUrl: String,
        downloadUrl: String,
        contentDisposition: String?,
        userAgent: String?,
        mimeType: String,
        contentLength: Long,
        isSecret: Boolean
    ) {
        val request = FileDownloadRequest(
            fileName = URLUtil.guessFileName(downloadUrl, contentDisposition, mimeType),
            pageUrl = pageUrl,
            downloadUrl = downloadUrl,
            isSecret = isSecret,
            contentLength = contentLength,
            userAgent = userAgent,
            mimeType = mimeType
        )
        if (webViewSettings.shouldAskDownload) EventBus.getDefault().post(request) else download(request)
    }

    override fun onChoice(fragment: AskFileDownloadBottomSheetDialogFragment, choice: FileDownloadRequest) {
        fragment.dismiss()
        download(choice)
    }

    override fun onCancel(fragment: AskFileDownloadBottomSheetDialogFragment) = fragment.dismiss()

    fun download(request: FileDownloadRequest) {
        val downloadUrl = request.downloadUrl
        scope.launch {
            when {
                URLUtil.isDataUrl(downloadUrl) -> saveDataUrl(request, FileDownloadCallback { saved ->
                    fileDownloadHistoryRepository.saveHistory(saved).blockingAwait()
                    // A saved data: file has no DownloadManager id.
                    EventBus.getDefault().post(FileState.WithSize(null, saved.fileName))
                })
                URLUtil.isNetworkUrl(downloadUrl) -> downloadFileWithDownloadManager(request)
                // blob: and other schemes cannot be fetched outside the page.
                else -> EventBus.getDefault().post(FileState.Empty)
            }
        }
    }

    /**
     * Hands the request to DownloadManager, saving into the public Downloads folder under a name
     * not yet taken there; null when DownloadManager refuses it. The returned request carries the
     * download id and the file's path.
     */
    internal suspend fun runDownloadManager(request: FileDownloadRequest): FileDownloadRequest? =
        runCatching {
            @Suppress("DEPRECATION")
            val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            val file = FileUtils.uniqueFile(downloads, request.fileName)
            val systemRequest = DownloadManager.Request(Uri.parse(request.downloadUrl)).apply {
                setMimeType(request.mimeType)
                request.userAgent?.let { addRequestHeader("User-Agent", it) }
                // The page's cookies go along so that downloads behind a login work.
                CookieManager.getInstance().getCookie(request.downloadUrl)?.let { addRequestHeader("Cookie", it) }
                setTitle(file.name)
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, file.name)
            }
            val id = downloadManager.enqueue(systemRequest)
            watchCompletion(id, file.name)
            request.copy(
                fileName = file.name,
                externalStorageUrl = file.absolutePath,
                fileDownloadId = id
            )
        }.onFailure {
            AppLog.error(it, "Failed to enqueue download")
        }.getOrNull()

    /**
     * Waits until DownloadManager reports the download finished; a success queues the file for the
     * media scan and posts [FileState.WithSize], a failure posts [FileState.Empty].
     */
    fun watchCompletion(id: Long, fileName: String) {
        scope.launch {
            var status = downloadManager.downloadStatus(id)
            while (status != DownloadManager.STATUS_SUCCESSFUL && status != DownloadManager.STATUS_FAILED) {
                delay(POLL_INTERVAL_MS)
                status = downloadManager.downloadStatus(id)
            }
            if (status == DownloadManager.STATUS_FAILED) {
                EventBus.getDefault().post(FileState.Empty)
                return@launch
            }
            downloadManager.localFileUri(id)?.let { Uri.parse(it).path }?.let {
                activeFileNames.add(it)
                scanActiveFiles()
            }
            EventBus.getDefault().post(FileState.WithSize(id, fileName))
        }
    }

    /**
     * Makes the queued files visible to media indexes; names are copied out before the list is
     * cleared, so files added meanwhile wait for the next scan.
     */
    private fun scanActiveFiles() {
        val fileNames = synchronized(activeFileNames) {
            activeFileNames.toTypedArray().also { activeFileNames.clear() }
        }
        AppLog.log("Executing MediaScanner: ${fileNames.size} files")
        MediaScannerConnection.scanFile(context, fileNames, null, null)
    }

    /**
     * Decodes a data: URL ("data:[mime][;base64],payload") and saves it to Downloads; [onSaved]
     * gets the saved request, and a failure posts [FileState.Empty].
     */
    private suspend fun saveDataUrl(request: FileDownloadRequest, onSaved: FileDownloadCallback) {
        val url = request.downloadUrl
        val comma = url.indexOf(',')
        val bytes = runCatching {
            val header = url.substring(0, comma)
            val payload = url.substring(comma + 1)
            if (header.endsWith(";base64")) {
                Base64.decode(payload, Base64.DEFAULT)
            } else {
                Uri.decode(payload).toByteArray()
            }
        }.getOrNull()
        if (bytes == null) {
            EventBus.getDefault().post(FileState.Empty)
            return
        }
        val withContent = request.copy(contentLength = bytes.size.toLong(), fileContent = bytes.toList())
        val saved = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            saveFileToDownloadsApi30(withContent)
        } else {
            saveFileToDownloadsLegacy(withContent)
        }
        if (saved == null) {
            EventBus.getDefault().post(FileState.Empty)
            return
        }
        // The bytes are not kept once the file is written.
        onSaved.onComplete(saved.copy(fileContent = null))
    }

    private companion object {
        const val POLL_INTERVAL_MS = 1000L
    }
}
