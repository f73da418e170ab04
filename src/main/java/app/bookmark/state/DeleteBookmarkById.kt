package app.bookmark.state

import ai.syrania.browser.android.ui.bookmark.BookmarkViewModel
import ai.syrania.browser.android.ui.bookmark.BookmarkViewState
import app.lorsanix.BookmarkTaskLambda
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy

internal class DeleteBookmarkById(
  private val viewModel: BookmarkViewModel,
  private val bookmarkId: String
) : (BookmarkViewState) -> Unit {
  override fun invoke(currentState: BookmarkViewState) {
    viewModel.addDisposable(
      Observable.fromIterable(currentState.selectedBookmarks)
        .flatMap(BookmarkTaskLambda(bookmarkId, viewModel))
        .toList()
        .map(viewModel::deleteLocalBookmark)
        .subscribeBy(onError = { viewModel.setState(ClearState) }, onSuccess = { bookmarkList ->
          viewModel.setState {
            // Unlike the multi-select delete, undoBookmarkList is left unchanged.
            it.copy(
              bookmarkList = bookmarkList,
              selectedBookmarkIds = emptySet()
            )
          }
        })
    )
  }
}
