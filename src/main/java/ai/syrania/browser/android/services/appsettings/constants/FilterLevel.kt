package ai.syrania.browser.android.services.appsettings.constants

/**
 * Ad-block filter strength, from off to the strongest list. Stored by name; the ad-block dialog's
 * radio buttons follow this order.
 */
enum class FilterLevel {
    Disabled,
    Weak,
    Optimal,
    Strong,
    Max
}
