/*
 * Recreates the host activity, and does nothing when the fragment is detached.
 */
package ai.syrania.browser.android.ui.developertools

class RecreateActivityAction(private val fragment: DeveloperToolsFragment) : () -> Unit {
    override fun invoke() {
        fragment.activity?.recreate()
    }
}
