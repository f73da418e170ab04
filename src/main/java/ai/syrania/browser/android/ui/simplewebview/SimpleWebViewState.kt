/*
 * Minimal MvRx state for the web view screen; its one field defaults to zero.
 */
package ai.syrania.browser.android.ui.simplewebview

import com.airbnb.mvrx.MvRxState

data class SimpleWebViewState(val dummy: Int = 0): MvRxState
