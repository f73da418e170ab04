package ai.syrania.browser.android.ui.homefeed.category

import ai.syrania.browser.android.ui.homefeed.HomeShortcutsState

internal object HomeShortcutsIdentity : (HomeShortcutsState) -> HomeShortcutsState {

    /**
     * Returns the state unchanged.
     */
    override fun invoke(it: HomeShortcutsState) = it
}
