package analytics.events

/**
 * The onboarding pages, in pager order, as reported by [Analytics.pageView].
 */
enum class OnboardingPage {
    page1,
    page2,
    page3,
}
