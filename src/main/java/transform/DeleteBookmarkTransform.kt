package transform

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.ui.homefeed.HomeShortcutsViewModel
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Removes the shortcut with the given id through the view model's bookmark repository and emits
 * each removed entry, so the caller can collect them for an undo.
 */
class DeleteBookmarkTransform(
  private val viewModel: HomeShortcutsViewModel
) : Function<String, ObservableSource<BookmarkEntity>> {
  override fun apply(shortcutId: String): ObservableSource<BookmarkEntity> =
    viewModel.bookmarkManager.get(shortcutId)
      .flatMapObservable { removed -> Observable.fromIterable(removed) }
}
