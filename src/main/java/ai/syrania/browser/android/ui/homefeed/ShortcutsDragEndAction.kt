/*
 * Makes the view model observe the root folder again, but only when isDragging is false.
 */
package ai.syrania.browser.android.ui.homefeed

class ShortcutsDragEndAction(
  private val viewModel: HomeShortcutsViewModel
) : (HomeShortcutsState) -> Unit {
  override fun invoke(state: HomeShortcutsState) {
    if (state.isDragging.not()) viewModel.observeRootFolder()
  }
}
