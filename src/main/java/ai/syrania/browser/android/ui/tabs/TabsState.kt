/*
 * Immutable MvRx state of the tabs screen: the session type being shown and its tab list items.
 */
package ai.syrania.browser.android.ui.tabs

import app.browser.tab.SessionType
import app.tabs.ui.TabItem
import com.airbnb.mvrx.MvRxState

data class TabsState(
        val currentSessionType: SessionType = SessionType.Normal,
        val tabItems: List<TabItem> = emptyList()
) : MvRxState {
    val isSecretSession get() = currentSessionType.isSecret
}
