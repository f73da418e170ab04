package ai.syrania.browser.android.ui.bookmarkfolderpicker

import ai.syrania.browser.android.R
import ai.syrania.browser.android.shared.SyraniaEpoxyFragmentWithHeader
import ai.syrania.browser.android.ui.bookmarknewfolderdialog.BookmarkNewFolderDialogFragment
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import base.BackPressHandler
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import app.extensions.runAfterDelay
import extensions.viewModelController
import app.bookmark.BookmarkFolderCallback
import manager.BookmarkManager
import org.koin.android.ext.android.inject

/**
 * Folders whose ids are in excludedFolderList are never offered as choices.
 */
class BookmarkFolderPickerFragment(val excludedFolderList: List<String>) : SyraniaEpoxyFragmentWithHeader<EpoxyController>(), BackPressHandler, BookmarkFolderCallback {

  private val model: BookmarkFolderPickerModel by activityViewModel()
  private val bookmarkManager: BookmarkManager by inject()

  override fun provideTitle() = getString(R.string.bookmarkFolderPicker_title)

  override fun clearHeader() {
  }

  override fun inflateToolbar(): View? {
    var x = inflateHeader(R.layout.toolbar_bookmark_folder_picker) ?: return null
    x.findViewById<AppCompatButton>(R.id.cancelButton).setOnClickListener { model.handle { cancel() } }
    x.findViewById<AppCompatButton>(R.id.chooseButton).setOnClickListener { model.handle { chooseFolder() } }
    x.findViewById<AppCompatButton>(R.id.newFolderButton).setOnClickListener { model.handle { createNewFolder() } }
    return x
  }

  override fun createController(): EpoxyController {
    return viewModelController(model) { state ->
      folderList(excludedFolderList) {
        model.handle { goToFolder(it) }
      }
    }
  }

  override fun onFolderNamed(dialog: BookmarkNewFolderDialogFragment, folderName: String) {
    model.saveNewFolder(folderName)
    dialog.dismiss()

    // after a short delay, scroll to the last item
    runAfterDelay(250) {
      val rv = recyclerView()
      rv.adapter?.let {
        val pos = it.itemCount

        // An empty adapter gives pos 0, and scrolling to -1 would be invalid, so nothing is done.
        if (pos > 0) {
          setHeaderVisible(false)
          recyclerView().scrollToPosition(pos - 1)
        }
      }
    }
  }

  /**
   * Always consumes back: inside a subfolder it steps up one level, at the root it pops this
   * screen.
   */
  override fun onBackPressed(): Boolean = withState(model) { state ->
    when {
      !state.isRoot -> model.popFolders()
      else -> navigator()?.pop()
    }
    true
  }

  override fun onStart() {
    super.onStart()

    // Reloads on every start so the list matches the current folder and exclusions.
    model.loadFolders(excludedFolderList)
  }

  override fun observeState() {
    super.observeState()
    withState(model) { state ->
      val isVisible = state.folderList.isNotEmpty() || state.currentFolderId != "ROOT_FOLDER"
      setBackVisible(isVisible)
    }
  }

  companion object
}
