/*
 * Consumes a fetched bookmark list. After resetting import progress, it either replaces every
 * stored bookmark with the fetched tree, or creates a new timestamped folder under the root and
 * restores the tree inside it. Both paths run their storage work on the io scheduler and register
 * the subscription with the view model, so it is disposed along with the view model. Errors go to
 * the first handler passed to subscribeBy.
 */
package app.elletec

import ai.syrania.browser.android.R
import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.services.apiservice.models.ImportedBookmarkListResource
import ai.syrania.browser.android.ui.elletec.ElleTecViewModel
import ai.syrania.browser.android.ui.bookmarkimportdialog.ImportMode
import app.date.LocalizedDateFormatter
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.Date

/**
 * Consume the success result of request on imported list.
 */
class ImportResultHandler(
  private val viewModel: ElleTecViewModel,
  private val importStrategy: ImportMode
) :
  (ImportedBookmarkListResource) -> Unit {

  override fun invoke(response: ImportedBookmarkListResource) {
    ElleTecViewModel.resetImportProgress(viewModel)
    // A null bookmark list is treated as an empty one.
    val bookmarks = response.bookmark ?: listOf()
    when (importStrategy) {
      ImportMode.Overwrite -> {
        // Entities are built with the root folder as their parent, then handed over as the full
        // replacement set.
        val bookmarkEntities: List<BookmarkEntity> =
          BookmarkTreeBuilder.buildEntities(bookmarks, "ROOT_FOLDER")
        viewModel.addDisposable(
            viewModel.bookmarkManager
              .replaceAllBookmarks(bookmarkEntities)
              .subscribeOn(Schedulers.io())
              .subscribeBy(
            ImportFailureHandler(viewModel),
            ApplyLocalChangesAction(viewModel)
          )
        )
      }
      ImportMode.Append -> {
        val timeStamp = LocalizedDateFormatter.getLongVersionStamp(Date())
        val rootName =
          viewModel.resourceProvider.format(
            R.string.elleTec_importedFolderName, timeStamp
          )
        // The folder returned by createFolder becomes the parent of the built entities, so
        // restoring starts only after that folder exists.
        viewModel.addDisposable(
            viewModel.bookmarkManager.createFolder(
              rootName, "ROOT_FOLDER"
            ).subscribeOn(Schedulers.io())
              .flatMap { folder ->
                viewModel.bookmarkManager.restoreBookmarks(
                  BookmarkTreeBuilder.buildEntities(bookmarks, folder)
                )
              }
              .subscribeBy(
            SetFailedOnErrorAction(viewModel),
            OnSyncedAction(viewModel)
          )
        )
      }
      // No mode was picked in the dialog, so nothing is imported.
      ImportMode.None -> {}
    }
  }
}
