package analytics.events

import analytics2.AnalyticsEvents

/**
 * Screen-level analytics events, sent through [AnalyticsEvents] (dropped while analytics is off).
 */
object Analytics {
    /** Records that an onboarding page was shown, e.g. `onboarding_page2`. */
    fun pageView(page: OnboardingPage) {
        AnalyticsEvents.AnalyticsEvent("onboarding_${page.name}").send()
    }
}
