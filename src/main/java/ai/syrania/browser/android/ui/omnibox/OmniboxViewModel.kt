/*
 * Drives folder browsing for the omnibox bookmarks. The breadcrumb stack lives in the bookmark
 * repository, and this view model mirrors it into OmniboxState together with the bookmarks of the
 * folder on top. Each navigation changes the stack first, copies it into state next, and then
 * subscribes to the new folder's list.
 */
package ai.syrania.browser.android.ui.omnibox

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import app.download.StateViewModel
import app.bookmark2.BookmarkFolderBreadCrumb
import app.bookmark2.BookmarkRepository
import org.koin.android.ext.android.inject
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext

class OmniboxViewModel(
    initialState: OmniboxState,
    val bookmarkManager: BookmarkRepository,
) : StateViewModel<OmniboxState>(initialState) {

    companion object : MvRxViewModelFactory<OmniboxViewModel, OmniboxState> {
        override fun initialState(viewModelContext: ViewModelContext): OmniboxState? = null

        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: OmniboxState): OmniboxViewModel {
            val activity = viewModelContext.activity
            val bookmarkManager by activity.inject<BookmarkRepository>()
            return OmniboxViewModel(
                initialState = state,
                bookmarkManager = bookmarkManager,
            )
        }
    }

    init {
        // Any entries left in the repository's stack are dropped, so each new view model starts at
        // ROOT alone.
        bookmarkManager.breadCrumbStack.clear()
        bookmarkManager.breadCrumbStack.push(BookmarkFolderBreadCrumb.Companion.ROOT)
        loadCurrentFolder()
    }

    /** Steps into a folder: it goes onto the breadcrumb path and its bookmarks are shown. */
    fun navigateToFolder(folder: BookmarkEntity) {
        bookmarkManager.pushBreadCrumb(folder)
        refreshBookmarks()
        loadCurrentFolder()
    }

    /** Goes back up to a folder on the breadcrumb path, dropping the entries after it. */
    fun navigateTo(folderId: String) {
        bookmarkManager.popBreadCrumbsTo(folderId)
        refreshBookmarks()
        loadCurrentFolder()
    }

    fun loadCurrentFolder() {
        // This value is kept when the stack is empty or its top entry has a null id.
        var folderId = "ROOT_FOLDER"

        bookmarkManager.getBreadCrumbs().lastOrNull()?.let { folder ->
            folder.id?.let {
                folderId = it
            }
        }

        addDisposable(
            bookmarkManager.getBookmarkList(folderId).subscribe { entities ->
                setState { copy(bookmarks = entities) }
            },
        )
    }

    fun refreshBookmarks() {
        setState {
            copy(
                bookmarkBreadcrumbs = bookmarkManager.getBreadCrumbs().toList(),
            )
        }
    }
}
