/*
 * Moves each selected bookmark through a shared task transform, then reloads the current folder
 * from the database and shows it with the selection cleared. The reload reads from storage, so the
 * list reflects what was saved rather than a locally edited copy. If any step fails, the state is
 * passed through ClearState instead, which leaves it as it was.
 */
package app.bookmark.state

import ai.syrania.browser.android.ui.bookmark.BookmarkViewModel
import ai.syrania.browser.android.ui.bookmark.BookmarkViewState
import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import app.lorsanix.BookmarkTaskLambda
import io.reactivex.functions.Function
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy

internal class DeleteBookmarkById(
  private val viewModel: BookmarkViewModel,
  private val bookmarkId: String
) : (BookmarkViewState) -> Unit {
  /**
   * Needed because the transform is cast from an untyped function to a typed RxJava Function.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(currentState: BookmarkViewState) {
    viewModel.addDisposable(
      Observable.fromIterable(currentState.selectedBookmarks)
        // The shared transform is untyped; its move kind saves each bookmark under bookmarkId.
        .flatMap(BookmarkTaskLambda(bookmarkId, viewModel) as Function<BookmarkEntity, Observable<Boolean>>)
        .toList()
        .map { viewModel.bookmarkManager.dao.getBookmarkList(viewModel.currentFolderId()) }
        .subscribeBy(onError = { viewModel.setState(ClearState) }, onSuccess = { bookmarkList ->
          viewModel.setState {
            it.copy(
              bookmarkList = bookmarkList,
              selectedBookmarkIds = emptySet()
            )
          }
        })
    )
  }
}
