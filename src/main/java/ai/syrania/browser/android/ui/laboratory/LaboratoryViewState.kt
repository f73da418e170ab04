/*
 * Holds the pinch-zoom flag and the screen orientation for the laboratory screen.
 */
package ai.syrania.browser.android.ui.laboratory

import com.airbnb.mvrx.MvRxState

data class LaboratoryViewState(
    val shouldUsePinchZoom: Boolean = false,
    val orientation: Int = 0
) : MvRxState
