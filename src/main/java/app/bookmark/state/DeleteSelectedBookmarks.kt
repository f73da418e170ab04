/*
 * Deletes the selected bookmarks: each id is sent through a status update and sync, the collected
 * results go to a local delete that yields an undo list and the remaining bookmarks, and both are
 * stored on the main thread with the selection cleared.
 */
package app.bookmark.state

import ai.syrania.browser.android.ui.bookmark.BookmarkViewModel
import ai.syrania.browser.android.ui.bookmark.BookmarkViewState
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy

internal class DeleteSelectedBookmarks(
  private val viewModel: BookmarkViewModel,
  private val onComplete: (() -> Unit)
) : (BookmarkViewState) -> Unit {
  override fun invoke(currentState: BookmarkViewState) {
    viewModel.addDisposable(
      Observable.fromIterable(currentState.selectedBookmarkIds)
        .flatMap(viewModel::updateBookmarkStatusAndSync)
        .toList()
        .map(viewModel::deleteLocalBookmark)
        .observeOn(mainThread())
        .subscribeBy(viewModel::onErrorResetState) { (undoBookmarks, bookmarks) ->
          viewModel.setState {
            it.copy(
              bookmarkList = bookmarks,
              undoBookmarkList = undoBookmarks,
              selectedBookmarkIds = emptySet()
            )
          }

          // Runs only after the new state is set, and never when the chain errors.
          onComplete()
        }
    )
  }
}
