/*
 * Each call asks the fragment's view model to load the root folder, without reading any state.
 */
package shortcuts.lambdas

import ai.syrania.browser.android.ui.shortcuts.ShortcutsFragment

class ExitEditModeAction(
    private val fragment: ShortcutsFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.loadRootFolder()
    }
}
