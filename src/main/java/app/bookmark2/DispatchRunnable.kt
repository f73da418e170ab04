/*
 * Packs six unrelated deferred jobs into one RxJava Action. Each constructor fixes taskId, from 0
 * to 5, and stores its receiver in target. run switches on taskId and casts target back to the
 * type that constructor took. Since only the constructors set these fields, each cast matches its
 * id.
 */
package app.bookmark2

import ai.syrania.browser.android.ui.browsertab.BrowserTabScrollToTopViewModel
import ai.syrania.browser.android.ui.cleardatadialog.ClearDataDialogFragment
import ai.syrania.browser.android.ui.splash.SplashActivity
import android.app.ProgressDialog
import android.media.MediaScannerConnection
import app.download2.FileDownloadManager
import io.reactivex.functions.Action
import app.dialog.DialogHelper
import logging.AppLog

// Runs one of several deferred actions; taskId selects which one and target holds its receiver.
class DispatchRunnable : Action {

  val taskId: Int
  val target: Any?

  constructor(defaultBookmarks: DefaultBookmarks) {
    this.taskId = 0
    this.target = defaultBookmarks
  }

  constructor(fileDownloader: FileDownloadManager) {
    this.taskId = 1
    this.target = fileDownloader
  }

  constructor(viewModel: BrowserTabScrollToTopViewModel) {
    this.taskId = 2
    this.target = viewModel
  }

  constructor(fragment: ClearDataDialogFragment) {
    this.taskId = 3
    this.target = fragment
  }

  constructor(dialog: ProgressDialog) {
    this.taskId = 4
    this.target = dialog
  }

  constructor(activity: SplashActivity) {
    this.taskId = 5
    this.target = activity
  }

  override fun run() {
    when (taskId) {
      0 -> {
        val defaultBookmarks = target as DefaultBookmarks
        defaultBookmarks.pref.installedVersion = 1
      }

      1 -> {
        val downloader = target as FileDownloadManager
        // The names are copied into an array before the list is cleared, so this scan gets the
        // current batch and names added later wait for the next run.
        val fileNames = downloader.activeFileNames.toTypedArray()
        downloader.activeFileNames.clear()
        AppLog.log("Executing MediaScanner: ${fileNames.size} files")
        // With null MIME types, the types are inferred from file extensions, and with a null
        // callback no completion is reported.
        MediaScannerConnection.scanFile(downloader.context, fileNames, null, null)
      }

      2 -> {
        val viewModel = target as BrowserTabScrollToTopViewModel
        viewModel.setDragging(false)
      }

      3 -> {
        val fragment = target as ClearDataDialogFragment
        // The confirm listener is optional. If DialogHelper finds none, nothing is confirmed but
        // the dialog still closes, and dismissAllowingStateLoss permits closing after state is
        // saved.
        DialogHelper.findListener<ClearDataDialogFragment.ConfirmListener>(fragment)?.onConfirm(true)
        fragment.dismissAllowingStateLoss()
      }

      4 -> {
        val dialog = target as ProgressDialog
        dialog.dismiss()
      }

      else -> {
        // Any taskId outside 0 to 4 ends up here, and only the SplashActivity constructor produces
        // one.
        val activity = target as SplashActivity
        activity.startupSignal.onNext(true)
      }
    }
  }
}
