/*
 * Shows a bookmark folder picker whose state lives in an activity-scoped
 * BookmarkFolderPickerModel. Each onStart asks the model to load folders, leaving out the excluded
 * ids. Each invalidate shows or hides the content. Back presses step up one folder until root,
 * then leave the picker. A new folder is saved through the model, and then the list scrolls to its
 * end.
 */
package ai.syrania.browser.android.ui.bookmarkfolderpicker

import ai.syrania.browser.android.R
import ai.syrania.browser.android.shared.SyraniaEpoxyFragmentWithHeader
import ai.syrania.browser.android.ui.bookmarknewfolderdialog.BookmarkNewFolderDialogFragment
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.os.bundleOf
import app.download.BackPressHandler
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import app.extensions.runAfterDelay
import app.extensions.simpleController
import app.favicon.FaviconManager
import app.ui.bookmark.BookmarkClickListener
import app.ui.bookmark.FolderListBuilder
import app.bookmark.BookmarkFolderCallback
import org.koin.android.ext.android.inject

class BookmarkFolderPickerFragment() : SyraniaEpoxyFragmentWithHeader<EpoxyController>(), BackPressHandler, BookmarkFolderCallback {
  // The list is kept in the arguments, so a picker the system rebuilds still leaves them out.
  constructor(excludedFolderList: List<String>) : this() { arguments = bundleOf("excluded" to ArrayList(excludedFolderList)) }
  /**
   * requireArguments throws if no arguments were set, so the picker must be built through the list
   * constructor.
   */
  val excludedFolderList: List<String> get() = requireArguments().getStringArrayList("excluded")!!

  /**
   * Scoped to the host activity, so the model outlives this fragment and is shared with any other
   * fragment there that asks for it.
   */
  val model: BookmarkFolderPickerModel by activityViewModel()
  val faviconManager: FaviconManager by inject()

  override fun getTitle(): String = getString(R.string.bookmarkFolderPicker_title)

  fun clearHeader() {
  }

  override fun createToolbar(): View? {
    var x = inflateToolbar(R.layout.toolbar_bookmark_folder_picker) ?: return null
    // BookmarkClickListener kinds: 0 cancels, 1 chooses the shown folder, 2 asks for a new folder.
    x.findViewById<AppCompatButton>(R.id.cancelButton).setOnClickListener(BookmarkClickListener(this, 0))
    x.findViewById<AppCompatButton>(R.id.chooseButton).setOnClickListener(BookmarkClickListener(this, 1))
    x.findViewById<AppCompatButton>(R.id.newFolderButton).setOnClickListener(BookmarkClickListener(this, 2))
    return x
  }

  override fun createController(): EpoxyController {
    return simpleController(model, FolderListBuilder(this))
  }

  override fun onFolderNamed(dialog: BookmarkNewFolderDialogFragment, folderName: String) {
    model.saveNewFolder(folderName)
    dialog.dismiss()

    // after a short delay, scroll to the last item
    runAfterDelay(250) {
      val rv = recyclerView
      rv.adapter?.let {
        // The count is read when the delayed block runs, not at save time. For example, 5 items
        // scroll to index 4, and 0 items scroll nowhere.
        val pos = it.itemCount

        if (pos > 0) {
          setHeaderVisible(false)
          recyclerView.scrollToPosition(pos - 1)
        }
      }
    }
  }

  /** The new-folder dialog answers here, as its target: EXTRA_TEXT names the folder, RESULT_CANCELED closes it. */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // If no dialog is found under that tag, the result is ignored.
    val dialog = parentFragmentManager.findFragmentByTag("bookmark_new_folder") as? BookmarkNewFolderDialogFragment ?: return
    // Missing data gives an empty folder name rather than null.
    if (resultCode == Activity.RESULT_CANCELED) dialog.dismiss() else onFolderNamed(dialog, data?.getStringExtra(Intent.EXTRA_TEXT).orEmpty())
  }

  /**
   * Returns true on every path, so the back press is consumed even when navigationController is
   * null.
   */
  override fun onBackPressed(): Boolean = withState(model) { state ->
    when {
      !state.isRoot -> model.popFolders()
      else -> navigationController?.navigateBack()
    }
    true
  }

  override fun onStart() {
    super.onStart()

    // Runs on every start, so coming back to the picker reloads the list with the same exclusions.
    model.loadFolders(excludedFolderList)
  }

  override fun invalidate() {
    super.invalidate()
    withState(model) { state ->
      val isVisible = state.folderList.isNotEmpty() || state.currentFolderId != "ROOT_FOLDER"
      setHasContent(isVisible)
    }
  }

  companion object
}
