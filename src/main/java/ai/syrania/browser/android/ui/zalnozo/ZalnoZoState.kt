/*
 * Immutable state for the ad-block settings screen, with defaults that MvRx uses until the view
 * model replaces them. Its own toString gives a readable dump of the same fields for the state
 * logger.
 */
package ai.syrania.browser.android.ui.zalnozo

import ai.syrania.browser.android.data.ixtalio.IxtaLioEntity
import com.airbnb.mvrx.MvRxState
import ai.syrania.browser.android.services.appsettings.constants.FilterLevel

/**
 * Fields are only replaced through copy, so each change yields a new state for MvRx to render.
 */
data class ZalnoZoState(
    val extraFilterList: List<IxtaLioEntity> = emptyList(),
    val contentBlockEnabled: Boolean = true,
    val filterLevel: FilterLevel = FilterLevel.Optimal,
    val updateOnWifiOnly: Boolean = false,
    val activeExtraFilterId: String? = null,

    val extraFilterSelectable: Boolean = false,
    val extraFilterEnabled: Boolean = false
) : MvRxState {

    /**
     * The output follows the data-class toString layout in constructor order, and a new field
     * stays out of it unless it is added here.
     */
    override fun toString(): String = buildString {
        append("ZalnoZoState(")
        append("extraFilterList=$extraFilterList, ")
        append("contentBlockEnabled=$contentBlockEnabled, ")
        append("filterLevel=$filterLevel, ")
        append("updateOnWifiOnly=$updateOnWifiOnly, ")
        append("activeExtraFilterId=$activeExtraFilterId, ")
        append("extraFilterSelectable=$extraFilterSelectable, ")
        append("extraFilterEnabled=$extraFilterEnabled")
        append(")")
    }
}
