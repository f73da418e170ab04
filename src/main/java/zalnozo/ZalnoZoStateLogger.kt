/*
 * Each call with a state sends a full batch of analytics describing the current settings. The
 * batch covers the wifi-only flag, the extra-filter flag with the active filter's id or language
 * slug, and a value combining the blocking flag and the filter level. It ends with the fragment's
 * own ad filter level report. Nothing is skipped when values repeat, so every call resends all of
 * these events.
 */
package zalnozo

import analytics2.EventKey
import ai.syrania.browser.android.ui.zalnozo.ZalnoZoFragment
import ai.syrania.browser.android.ui.zalnozo.ZalnoZoState
import analytics.AdFilterAnalytics
import analytics2.AnalyticsEvents
import analytics2.AnalyticsParams
import extensions.combineFilterLevels
import java.util.Locale

class ZalnoZoStateLogger(private val fragment: ZalnoZoFragment) : (ZalnoZoState) -> Unit {
    override fun invoke(state: ZalnoZoState) {
        val updateOnWifiOnly = state.updateOnWifiOnly
        if (updateOnWifiOnly) {
            // Both branches send wifi_set and differ only in the flag.
            AnalyticsEvents.Events.factory.createToggleEvent(42,
                EventKey.wifi_set,
                true
            )
                
                
                .send()
        } else {
            AnalyticsEvents.Events.factory.createToggleEvent(42,
                EventKey.wifi_set,
                false
            )
                
                
                .send()
        }

        val extraFilterEnabled = state.extraFilterEnabled
        if (extraFilterEnabled) {
            AnalyticsEvents.Events.factory.createToggleEvent(42,
                EventKey.filter_set,
                true
            )
                
                
                .send()
            val listId = state.activeExtraFilterId
            // Extra filters on with no active id sends no filter_lang event.
            if (listId != null) {
                // Site filters are reported by the lowercased first two characters of their id
                val languageSlug = if (listId.endsWith("_SITE_FILTER", ignoreCase = true)) {
                    // Any id ending in the suffix has at least 12 characters, so substring cannot
                    // throw. DE_SITE_FILTER becomes de, while ids without the suffix are sent
                    // unchanged.
                    listId.substring(0, 2).lowercase(Locale.getDefault())
                } else listId

                val event = AnalyticsEvents.Events.factory.createEvent(42,
                    EventKey.filter_lang
                )
                event.putParam(AnalyticsParams.paramKey(1), languageSlug)
                event.send()
            }
        } else {
            AnalyticsEvents.Events.factory.createToggleEvent(42,
                EventKey.filter_set,
                false
            )
                
                
                .send()
        }

        // The combined blocking flag and filter level are sent as the adblock_set parameter.
        val adblockState = combineFilterLevels(
            contentBlockEnabled = state.contentBlockEnabled,

            filterLevel = state.filterLevel
        )

        AnalyticsEvents.Events.factory.createParamEvent(42,
            EventKey.adblock_set,
            adblockState
        )
            
            .send()

        val analytics = fragment.adfilterAnalytics
        analytics.reportAdFilterLevel()
    }
}
