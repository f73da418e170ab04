package ai.syrania.browser.android.ui.onboarding

import analytics2.AnalyticsEvents

/** Names of the onboarding buttons' click events. */
const val onboardingNextButtonClick = "onboarding_next_button_click"
const val onboardingLetsGoButtonClick = "onboarding_lets_go_button_click"
const val onboardingSkipButtonClick = "onboarding_skip_button_click"

/**
 * Sends the event [name]; [params] may add parameters to it first.
 */
fun logEvent(name: String, params: AnalyticsEvents.AnalyticsEvent.() -> Unit) {
    AnalyticsEvents.AnalyticsEvent(name).apply(params).send()
}
