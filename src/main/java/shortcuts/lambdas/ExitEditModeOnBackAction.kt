/*
 * Does the same as ExitEditModeAction: every call makes the fragment's view model load the root
 * folder.
 */
package shortcuts.lambdas

import ai.syrania.browser.android.ui.shortcuts.ShortcutsFragment

class ExitEditModeOnBackAction(
    private val fragment: ShortcutsFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.loadRootFolder()
    }
}
