package ai.syrania.browser.android.ui.bookmarkfolderpicker

import app.download.StateViewModel
import app.bookmark2.BookmarkRepository
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import app.ui.bookmark.LoadFolderListAction
import app.ui.bookmark.OpenParentFolderAction
import app.ui.bookmark.SearchFoldersAction
import org.koin.android.ext.android.inject

class BookmarkFolderPickerModel (
    initialState: BookmarkFolderPickerState,
    val bookmarkManager: BookmarkRepository
) : StateViewModel<BookmarkFolderPickerState>(initialState) {

  /**
   * Folders never offered, set by the last load and reused while navigating.
   */
  var excludedFolders = emptyList<String>()

  companion object : MvRxViewModelFactory<BookmarkFolderPickerModel, BookmarkFolderPickerState> {
    // Returning null leaves the default state, which create then seeds with the repository's
    // current folder.
    override fun initialState(viewModelContext: ViewModelContext): BookmarkFolderPickerState? {
      return null
    }

    @JvmStatic
    override fun create(
        viewModelContext: ViewModelContext,
        state: BookmarkFolderPickerState
    ): BookmarkFolderPickerModel {

      val bookmarkManager: BookmarkRepository by viewModelContext.activity.inject()
      val rootFolder = bookmarkManager.currentFolder()
      val breadcrumb = bookmarkManager.getBreadCrumbs()

      val newState = state.copy(currentFolderId = rootFolder.id, breadcrumb = breadcrumb)
      return BookmarkFolderPickerModel(
        initialState = newState,
        bookmarkManager = bookmarkManager
      )
    }
  }


  /**
   * Creates a folder with the given name under the current folder and shows the new list.
   */
  fun saveNewFolder(folderName: String) {
    withState(SearchFoldersAction(this, folderName))
  }

  /**
   * Steps up to the parent of the current folder.
   */
  fun popFolders() {
    withState(OpenParentFolderAction(this))
  }

  /**
   * Sub-folders are read from state.currentFolderId, so navigating must update that id before
   * reloading.
   */
  fun loadFolders(excludedFolderList: List<String>) {
    withState(LoadFolderListAction(this, excludedFolderList))
  }
}
