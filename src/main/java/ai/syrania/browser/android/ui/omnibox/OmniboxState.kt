/*
 * Holds the breadcrumb path and the current folder's bookmarks. isRoot is true for an empty path
 * or a path of one entry.
 */
package ai.syrania.browser.android.ui.omnibox

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import app.bookmark2.BookmarkFolderBreadCrumb
import com.airbnb.mvrx.MvRxState

data class OmniboxState(
    val bookmarkBreadcrumbs: List<BookmarkFolderBreadCrumb> = emptyList(),
    val bookmarks: List<BookmarkEntity> = emptyList(),
) : MvRxState {
    val isRoot by lazy {
        bookmarkBreadcrumbs.size <= 1
    }
}
