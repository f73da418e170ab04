package ai.syrania.browser.android.ui.bookmarkfolderpicker

import app.download.StateViewModel
import app.bookmark2.BookmarkRepository
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import org.koin.android.ext.android.inject

class BookmarkFolderPickerModel (
    initialState: BookmarkFolderPickerState,
    private val bookmarkManager: BookmarkRepository
) : StateViewModel<BookmarkFolderPickerState>(initialState) {

  private var excludedFolders = emptyList<String>()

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
   * Builds a handler over a snapshot of the current state; its callback replaces the whole state
   * with what it emits.
   */
  fun handle(action: BookmarkFolderHandler.() -> Unit) {
    withState { state ->
      BookmarkFolderHandler(
        state = state,
        bookmarkManager = bookmarkManager
      ) { newState ->
        this.setState { newState }
      }.action()
    }
  }

  fun saveNewFolder(folderName: String) {
    handle { saveNewFolder(folderName) }
  }

  fun popFolders() {
    handle { popFolders() }
  }

  fun loadFolders(excludedFolderList: List<String>) {
    withState { state ->
      this.excludedFolders = excludedFolderList
      // Sub-folders are read from state.currentFolderId, so navigating must update that id before
      // reloading.
      val list = bookmarkManager.getSubFolderList(state.currentFolderId, excludedFolderList)
      setState { copy(folderList = list) }
    }
  }
}
