/*
 * Immutable dialog state; defaults mean the built-in home with no custom URL.
 */
package ai.syrania.browser.android.ui.customhomesettingsdialog

import com.airbnb.mvrx.MvRxState

data class CustomHomeSettingsState(
    val useCustomHome: Boolean = false,
    val customHomeUrl: String = ""
) : MvRxState
