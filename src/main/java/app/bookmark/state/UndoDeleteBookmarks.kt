package app.bookmark.state

import ai.syrania.browser.android.ui.bookmark.BookmarkViewModel
import ai.syrania.browser.android.ui.bookmark.BookmarkViewState
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers

internal class UndoDeleteBookmarks(
  private val viewModel: BookmarkViewModel
) : (BookmarkViewState) -> Unit {
  override fun invoke(currentState: BookmarkViewState) {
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
