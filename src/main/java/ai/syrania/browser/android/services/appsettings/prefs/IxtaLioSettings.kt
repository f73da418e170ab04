/*
 * Holds filter preferences as AppSettings delegates: a FilterLevel defaulting to Optimal, an
 * extra-filter toggle with an optional active id, and a last list update time.
 */
package ai.syrania.browser.android.services.appsettings.prefs

import android.content.Context
import ai.syrania.browser.android.services.appsettings.constants.FilterLevel
import settings.AppSettings

class IxtaLioSettings(context: Context) : AppSettings(context) {
    var filterLevel by enum<FilterLevel>(FilterLevel.Optimal)
    var extraFilterEnabled by booleanPref(false)
    var activeExtraFilterId by nullableStringPref(null)
    var lastFilterListUpdateTime by longPref(0L)
}
