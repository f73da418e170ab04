/*
 * Calls addTab() 100 times on the current session's tabs from the browser tab manager.
 */
package ai.syrania.browser.android.ui.developertools

class RepeatBatchAction(private val fragment: DeveloperToolsFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.browserTabManager.getCurrentSessionTabs().run {
            for (i in 0 until 100) {
                addTab()
            }
        }
    }
}
