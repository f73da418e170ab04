package ai.syrania.browser.android.ui.homefeed

import jh.a_2
import rx.ClassResolver
import transform.DeleteBookmarkTransform

class DeleteSelectedShortcuts(
  private val viewModel: HomeShortcutsViewModel
) : (HomeShortcutsState) -> Unit {
  override fun invoke(state: HomeShortcutsState) {
    // Each selected id is deleted through its own inner stream, with Int.MAX_VALUE allowing every
    // deletion to run at once; an empty selection deletes nothing.
    viewModel.addDisposable(
      ClassResolver.toObservable(state.selectedShortcutIds)
        .flatMap(DeleteBookmarkTransform(viewModel), false, Int.MAX_VALUE)
        .x()
        .subscribe(
          HomeShortcutsObserver(viewModel, 4),
          a_2.e
        )
    )
  }
}
