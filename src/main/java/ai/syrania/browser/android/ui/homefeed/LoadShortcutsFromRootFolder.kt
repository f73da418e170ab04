/*
 * When the view model is reloading, saves the current shortcut order under ROOT_FOLDER. In either
 * case, it then clears the dragging flag.
 */
package ai.syrania.browser.android.ui.homefeed

class LoadShortcutsFromRootFolder(
  private val viewModel: HomeShortcutsViewModel
) : (HomeShortcutsState) -> Unit {
  override fun invoke(state: HomeShortcutsState) {
    if (viewModel.isReloading) {
      viewModel.addDisposable(viewModel.bookmarkManager.reorderBookmarks(
        "ROOT_FOLDER",
        state.shortcutBookmarks
      ).subscribe())
    }
    viewModel.setState(ClearShortcutsStateReducer())
  }
}
