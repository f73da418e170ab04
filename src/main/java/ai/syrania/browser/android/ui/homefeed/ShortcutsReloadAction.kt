/*
 * Callback that makes the fragment's shortcuts view model observe the root folder again.
 */
package ai.syrania.browser.android.ui.homefeed

class ShortcutsReloadAction(
  private val fragment: BaseHomeFeedCompatFragment
) : () -> Unit {
  override fun invoke() {
    fragment.shortcutsViewModel.observeRootFolder()
  }
}
