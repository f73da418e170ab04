/*
 * Immutable MvRx state holding the selected onboarding page, starting at 0.
 */
package ai.syrania.browser.android.ui.onboarding

import com.airbnb.mvrx.MvRxState

public data class OnboardingState (
	val pageIndex: Int = 0
): MvRxState
