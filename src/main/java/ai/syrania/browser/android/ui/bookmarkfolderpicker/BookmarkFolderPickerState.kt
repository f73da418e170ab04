/*
 * Records where the picker stands: the current folder id, the breadcrumb path to it, and the
 * folders listed there.
 */
package ai.syrania.browser.android.ui.bookmarkfolderpicker

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import app.bookmark2.BookmarkFolderBreadCrumb
import com.airbnb.mvrx.MvRxState

data class BookmarkFolderPickerState(
    val currentFolderId: String = "ROOT_FOLDER",
    val breadcrumb: List<BookmarkFolderBreadCrumb> = emptyList(),
    val folderList: List<BookmarkEntity> = emptyList(),
) : MvRxState {

  /**
   * A breadcrumb of 0 or 1 entries counts as root. One entry gives true, and two give false.
   */
  val isRoot: Boolean by lazy { breadcrumb.count() <= 1 }
}
