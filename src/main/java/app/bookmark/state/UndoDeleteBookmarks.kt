/*
 * Restores bookmarks deleted earlier: each entry of the undo list is sent through a status update
 * and sync, the results are reinserted locally, and the returned list is shown with the undo list
 * and selection emptied.
 */
package app.bookmark.state

import ai.syrania.browser.android.ui.bookmark.BookmarkViewModel
import ai.syrania.browser.android.ui.bookmark.BookmarkViewState
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

internal class UndoDeleteBookmarks(
  private val viewModel: BookmarkViewModel
) : (BookmarkViewState) -> Unit {
  override fun invoke(currentState: BookmarkViewState) {
    // subscribeOn starts the subscription on the io scheduler wherever it sits in the chain;
    // observeOn moves the final callbacks to the main thread.
    viewModel.addDisposable(
      Observable.fromIterable(currentState.undoBookmarkList)
        .flatMap(viewModel::updateBookmarkStatusAndSync)
        .subscribeOn(Schedulers.io())
        .toList()
        .map(viewModel::insertLocalBookmark)
        .observeOn(mainThread())
        .subscribeBy(onError = { viewModel.setState(ClearBookmarkState) }, onSuccess = { bookmarkList ->
          viewModel.setState {
            it.copy(
              bookmarkList = bookmarkList,
              undoBookmarkList = emptyList(),
              selectedBookmarkIds = emptySet()
            )
          }
        })
    )
  }
}
