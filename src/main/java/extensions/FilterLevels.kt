package extensions

import ai.syrania.browser.android.services.appsettings.constants.FilterLevel

/**
 * One value for the content-block switch and the filter level: "Disabled" while blocking is
 * switched off, otherwise the level's name.
 */
fun combineFilterLevels(contentBlockEnabled: Boolean, filterLevel: FilterLevel): String {
    return if (contentBlockEnabled) filterLevel.name else FilterLevel.Disabled.name
}
