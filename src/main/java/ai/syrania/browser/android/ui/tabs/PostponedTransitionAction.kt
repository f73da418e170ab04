/*
 * Callable object that resumes the tabs fragment's postponed enter transition.
 */
package ai.syrania.browser.android.ui.tabs

internal class PostponedTransitionAction(private val fragment: TabsFragment) : () -> Unit {
    override fun invoke() = fragment.startPostponedEnterTransition()
}
