/*
 * The toolbar shows when it is forced visible or when scrolling leaves it visible.
 */
package ai.syrania.browser.android.ui.homefeed

import com.airbnb.mvrx.MvRxState

data class HomeToolbarState(
    val visibleByScroll: Boolean = true,
    val forceVisible: Boolean = false
) : MvRxState {
    val shouldToolbarVisible: Boolean get() = forceVisible || visibleByScroll
}
