/*
 * Handles a tap on a download entry. In multi-deletion mode it only passes the entry to
 * fileSelected; otherwise it drops rapid repeats, builds a view intent for the stored location and
 * starts it. Content URIs are opened directly, with the stored format as type; other paths go
 * through FileProvider, with a type taken from the file extension. If no app resolves the intent,
 * a chooser is shown, and a failure to start shows a short toast.
 */
package app.downloads.history

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryFragment
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.core.content.FileProvider
import com.airbnb.mvrx.withState
import java.io.File
import downloadhistory.toolbar.ToolbarMode

class OpenFileAction(
  private val fragment: FileDownloadHistoryFragment,
  private val item: DownloadFileInfo
) : () -> Unit {

  override operator fun invoke() {
    val mode = withState(fragment.viewModel) { it.mode }
    if (mode == ToolbarMode.MultiDeletion) {
      fragment.viewModel.fileSelected(item)
      // Returning here means a tap during selection never opens the file.
      return
    }
    // Ignore repeated taps within half a second
    val time = System.currentTimeMillis()
    // lastActionTime lives on the fragment, so the window is shared by every entry's action: a tap
    // 400 ms after the last accepted one is dropped, while one at 600 ms goes through.
    if (time - fragment.lastActionTime <= 500) {
      return
    }
    fragment.lastActionTime = time
    // Stops when the fragment is not attached to an activity.
    val context = fragment.activity ?: return
    val url = item.externalStorage
    // Locations that start with content are treated as URIs; every other string is treated as a
    // file path.
    val intent = if (url.startsWith("content")) {
      val uri = Uri.parse(url)
      Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(uri, item.fileFormat)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
      }
    } else {
      // If packageName is null, let yields null, intent stays null and nothing is started.
      context.packageName?.let { packageName ->
        val file = File(url)
        // getMimeTypeFromExtension returns null for an unknown extension, which leaves the
        // intent's type unset.
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for this provider authority.
        val openUri = FileProvider.getUriForFile(
            context, "ai.syrania.browser.android", file
        )
        context
            .grantUriPermission(
                packageName, openUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        Intent()
            .apply {
              action = Intent.ACTION_VIEW
              setDataAndType(openUri, mimeType)
              addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
      }
    }
    if (intent != null) {
      try {
        // resolveActivity returns null when no activity matches, and in that case a chooser is
        // started instead.
        if (intent.resolveActivity(context.packageManager) != null) {
          fragment.startActivity(intent)
        } else {
          val chooser = Intent.createChooser(
              intent,
              fragment.getString(R.string.download_chooseApplication)
          )
          fragment.startActivity(chooser)
        }
      } catch (throwable: Throwable) {
        // Any exception from starting the activity ends here and only shows a short toast.
        Toast.makeText(
            context,
            R.string.download_failedToOpenFile,
            Toast.LENGTH_SHORT
        )
            .show()
      }
    }
  }
}
