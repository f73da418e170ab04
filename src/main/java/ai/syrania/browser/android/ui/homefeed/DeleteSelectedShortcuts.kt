/*
 * Runs DeleteBookmarkTransform on each selected shortcut id with no concurrency limit, then
 * gathers all results into one list for HomeShortcutsObserver.
 */
package ai.syrania.browser.android.ui.homefeed

import io.reactivex.rxkotlin.toObservable
import transform.DeleteBookmarkTransform

class DeleteSelectedShortcuts(
  private val viewModel: HomeShortcutsViewModel
) : (HomeShortcutsState) -> Unit {
  override fun invoke(state: HomeShortcutsState) {
    // An empty selection still emits one empty list, and because errors are not delayed the first
    // failure ends the whole stream.
    viewModel.addDisposable(
      state.selectedShortcutIds.toObservable()
        .flatMap(DeleteBookmarkTransform(viewModel), false, Int.MAX_VALUE)
        .toList()
        .subscribe(
          HomeShortcutsObserver(viewModel, 4)
        )
    )
  }
}
