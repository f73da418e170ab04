/*
 * Holds the on-screen font scale percentage, which starts at 100 by default.
 */
package ai.syrania.browser.android.ui.fontscalesetting

import com.airbnb.mvrx.MvRxState

data class FontScaleViewState(
    val uiFontScale: Int = 100
) : MvRxState
