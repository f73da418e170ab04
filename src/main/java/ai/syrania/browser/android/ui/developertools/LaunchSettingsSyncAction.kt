/*
 * Runs fragment.syncSettings() in a coroutine on the fragment's lifecycleScope, which cancels it
 * when the fragment is destroyed.
 */
package ai.syrania.browser.android.ui.developertools

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class LaunchSettingsSyncAction(private val fragment: DeveloperToolsFragment) : () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launch {
            fragment.syncSettings()
        }
    }
}
