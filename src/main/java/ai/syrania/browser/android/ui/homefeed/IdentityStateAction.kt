/*
 * A shared state action that returns the given shortcuts state unchanged.
 */
package ai.syrania.browser.android.ui.homefeed

object IdentityStateAction : (HomeShortcutsState) -> HomeShortcutsState {
    override fun invoke(curState: HomeShortcutsState) = curState
}
